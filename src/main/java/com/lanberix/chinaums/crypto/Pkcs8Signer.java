/*
 * Signs data with SHA1withRSA using a private key given as a PKCS#8 string. The key is decoded
 * with StringCodec, and the signature is encoded with StringCodec again. Key-parsing and signing
 * errors reach the caller as checked exceptions instead of being caught.
 */
package com.lanberix.chinaums.crypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class Pkcs8Signer {
	public static String signPkcs8(byte[] data, String pkcs8_vk)
			throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException, InvalidKeySpecException {
		byte[] bytes = StringCodec.decode(pkcs8_vk);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		PrivateKey privatekey = kf.generatePrivate(keySpec);

		Signature signet = Signature.getInstance("SHA1withRSA");

		signet.initSign(privatekey);
		signet.update(data);

		byte[] signed = signet.sign();
		return StringCodec.encode(signed);
	}
}
