/*
 * Static entry point that forwards every call to the RSA, DES, triple-DES, MD5 and string-codec
 * helpers in this package, so callers need only this class. It holds no state. Each method returns
 * whatever its helper returns, including null where the helper catches failures. Only the RSA
 * decrypt and triple-DES methods let checked exceptions reach the caller.
 */
package com.lanberix.chinaums.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptoFacade {
	/**
	 * Builds the key from unsigned big-endian modulus and exponent bytes. It returns null if the
	 * key factory rejects them.
	 */
	public static final PublicKey createPublicKey(byte[] n, byte[] e) {
		return RsaSignature.createPublicKey(n, e);
	}

	public static final byte[] sign(byte[] msg, PrivateKey pk) {
		return RsaSignature.sign(msg, pk);
	}

	public static final boolean verify(byte[] msg, PublicKey pk, byte[] sign) {
		return RsaSignature.verify(msg, pk, sign);
	}

	/**
	 * Input of at most 100 bytes is encrypted as one block. Longer input is cut into 100-byte
	 * pieces, and their ciphertexts are concatenated.
	 */
	public static final byte[] rsaEncrypt(byte[] src, byte[] mod, byte[] exp) {
		return RsaEncryptor.encrypt(src, mod, exp);
	}

	public static byte[] rsaDecrypt(byte[] src, PrivateKey pk)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return RsaDecryptor.decrypt(src, pk);
	}
	
	/**
	 * Hashes mid, tid and secret, concatenated, with MD5. It then runs the DES unwrap of key under
	 * that digest with a zero IV.
	 */
	public static final byte[] desEncryptWithKeyHash(byte[] key, String mid,
			String tid, String secret) {
		return KeyParser.desEncryptWithKeyHash(key, mid, tid, secret);
	}

	public static final byte[] unwrapKey(byte[] key, byte[] keyHash, byte[] iv) {
		return DesKeyWrap.unwrap(key, keyHash, iv);
	}

	/**
	 * Removes the interleaved tag bytes from src and triple-DES decrypts the rest with keyHash.
	 */
	public static KeyBlob parseKeyBlob(byte[] src, byte[] keyHash) {
		return KeyParser.parseKeyBlob(src, keyHash);
	}

	public static PrivateKey parsePrivateKey(byte[] src) {
		return KeyParser.buildPrivateKey(src);
	}

	/**
	 * Triple-DES decrypts src with keyHash and builds an RSA private key from the result. Any
	 * failure becomes an IllegalStateException.
	 */
	public static final PrivateKey loadPrivateKey(String keyFileName,
			byte[] src, byte[] keyHash) {
		return KeyParser.loadPrivateKey(keyFileName, src, keyHash);
	}
	public static String encodeString(byte[] bytes) {
		return StringCodec.encode(bytes);
	}

	public static byte[] decodeString(String str) {
		return StringCodec.decode(str);
	}

	public static byte[] md5(byte[] src) {
		return Md5Digest.digest2(src);
	}

	/**
	 * Keys shorter than 24 bytes are extended by repeating their first 8 bytes. Encryption uses
	 * the provider's default DESede transformation, while decryption uses ECB without padding.
	 */
	public static byte[] tripleDesEncrypt(byte[] src, byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return TripleDesCipher.encrypt(src, key);
	}

	public static byte[] tripleDesDecrypt(byte[] src, byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return TripleDesCipher.decrypt(src, key);
	}
}
