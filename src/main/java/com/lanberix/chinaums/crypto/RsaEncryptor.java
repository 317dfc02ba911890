/*
 * Encrypts with an RSA public key given as raw modulus and exponent bytes, using the Spongy Castle
 * engine with PKCS#1 encoding. Inputs over 100 bytes are split into 100-byte pieces, each
 * encrypted separately, and the results are concatenated.
 */
package com.lanberix.chinaums.crypto;

import java.math.BigInteger;

import org.spongycastle.crypto.AsymmetricBlockCipher;
import org.spongycastle.crypto.params.RSAKeyParameters;

public class RsaEncryptor {
	public static final byte[] encrypt(byte[] src, byte[] mod, byte[] exp) {
		byte[] buf = null;
		// Example: 250 bytes become pieces of 100, 100 and 50, producing three ciphertext blocks
		// of the engine's output size.
		if(src.length <= 100) {
			buf = encryptBlock(src, mod, exp);
		} else {
			buf = encryptChunked(src, mod, exp);
		}
		return buf;
	}

	private static final byte[] encryptBlock(byte[] src, byte[] mod, byte[] exp) {
		byte[] buf = null;
		try {
			BigInteger n = new BigInteger(1, mod);
			BigInteger e = new BigInteger(1, exp);
			RSAKeyParameters rsaKeyParam = new RSAKeyParameters(false, n, e);
			org.spongycastle.crypto.engines.RSAEngine rsa = new org.spongycastle.crypto.engines.RSAEngine();
			AsymmetricBlockCipher cipher = new org.spongycastle.crypto.encodings.PKCS1Encoding(rsa);
			cipher.init(true, rsaKeyParam);
			// Any failure, such as input too long for the modulus, leaves buf null. In the chunked
			// path, join then skips that block.
			buf = cipher.processBlock(src, 0, src.length);
		} catch (Exception e) {
		}
		return buf;
	}

	private static final byte[] encryptChunked(byte[] src, byte[] mod, byte[] exp) {
		byte[] buf = null;
		
		byte[][] blocks = ByteBlocks.split(src);
		byte[][] dst = new byte[blocks.length][];
		for(int i = 0; i < blocks.length; i++) {
			dst[i] = encryptBlock(blocks[i], mod, exp);
		}
		
		buf = ByteBlocks.join(dst);
		return buf;
	}
}
