/*
 * Creates RSA public keys from raw modulus and exponent bytes and signs or verifies with
 * SHA1withRSA. Every method catches all exceptions: key creation and sign return null, and verify
 * returns false. Callers therefore cannot tell a bad key from a bad signature.
 */
package com.lanberix.chinaums.crypto;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

public class RsaSignature {
	public static final PublicKey createPublicKey(byte[] n, byte[] e) {
		PublicKey apiPublicKey = null;
		try {
			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(
					new BigInteger(1, n), new BigInteger(1, e));
			KeyFactory kf = KeyFactory.getInstance("RSA");
			apiPublicKey = kf.generatePublic(rsaPublicKeySpec);
		} catch (Exception e1) {
		}
		return apiPublicKey;

	}

	public static final byte[] sign(byte[] msg, PrivateKey pk) {
		byte[] buf = null;
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(pk);
			signature.update(msg);
			buf = signature.sign();
		} catch (Exception e) {
		}
		return buf;
	}

	public static final boolean verify(byte[] msg, PublicKey pk, byte[] sign) {
		boolean ok = false;
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(pk);
			signature.update(msg);
			ok = signature.verify(sign);
		} catch (Exception e) {
		}
		return ok;
	}
	

}
