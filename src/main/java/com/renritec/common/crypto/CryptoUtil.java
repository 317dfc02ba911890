package com.renritec.common.crypto;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import com.lanberix.chinaums.crypto.CryptoFacade;

/**
 * The passport's crypto: the server's public key from its modulus and exponent, SHA1withRSA signature checks
 * with it, 3DES decryption of reply bodies, and the session key derived from a session's puzzle.
 */
public class CryptoUtil {

	/** The RSA public key of modulus and exponent, X.509-encoded; null when either is missing. */
	public static byte[] combineKeys(byte[] modulus, byte[] exponent) {
		if (modulus == null || exponent == null || modulus.length == 0 || exponent.length == 0) {
			return null;
		}
		PublicKey key = CryptoFacade.createPublicKey(modulus, exponent);
		return key == null ? null : key.getEncoded();
	}

	/** Whether signature is the SHA1withRSA signature of data under the X.509-encoded key. */
	public static boolean verify(byte[] data, byte[] encodedKey, byte[] signature) {
		if (encodedKey == null) {
			return false;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));
			return CryptoFacade.verify(data, key, signature);
		} catch (Exception e) {
			return false;
		}
	}

	public static byte[] decrypt(byte[] cipher, byte[] key) throws Exception {
		return CryptoFacade.tripleDesDecrypt(cipher, key);
	}

	/**
	 * A 24-byte 3DES key: the MD5 of base, puzzle and seed, its first 8 bytes repeated as the third key part.
	 * null without a puzzle.
	 */
	public static byte[] deriveSessionKey(byte[] base, byte[] puzzle, byte[] seed) {
		if (puzzle == null) {
			return null;
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			if (base != null) {
				md5.update(base);
			}
			md5.update(puzzle);
			if (seed != null) {
				md5.update(seed);
			}
			byte[] d = md5.digest();
			byte[] key = new byte[24];
			System.arraycopy(d, 0, key, 0, 16);
			System.arraycopy(d, 0, key, 16, 8);
			return key;
		} catch (Exception e) {
			return null;
		}
	}
}
