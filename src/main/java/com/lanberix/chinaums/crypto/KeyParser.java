/*
 * Turns encrypted key material into usable keys. parseKeyBlob strips interleaved tag bytes and
 * triple-DES decrypts the rest. loadPrivateKey decrypts and builds an RSA private key.
 * desEncryptWithKeyHash derives an MD5 key from identifiers and runs DesKeyWrap. All decryption
 * goes through CryptoFacade.
 */
package com.lanberix.chinaums.crypto;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;

import com.welbera.chinaums.common.util.HexCodec;

public class KeyParser {

	public static KeyBlob parseKeyBlob(byte[] src, byte[] keyHash) {
		KeyBlob kb = new KeyBlob();
		byte[] tag = new byte[8];
		byte[] dst = new byte[50];
		// The payload excludes the eight tag bytes. src must hold at least 408 bytes (8 × 51), or
		// the loop below throws.
		ByteBuffer payloadBuffer = ByteBuffer.allocate(src.length - tag.length);
		ByteBuffer srcBuffer = ByteBuffer.wrap(src);
		// a tag byte follows each of the first eight 50-byte chunks
		for (int i = 0; i < tag.length; i++) {
			srcBuffer.get(dst);
			payloadBuffer.put(dst);
			tag[i] = srcBuffer.get();
		}
		// Example: a 1000-byte src yields 8 tags and a payload of 400 + 592 = 992 bytes.
		dst = new byte[src.length - tag.length * 51];
		srcBuffer.get(dst);
		payloadBuffer.put(dst);
		payloadBuffer.flip();
		byte[] payload = payloadBuffer.array();
		kb.tag = tag;
		payloadBuffer.clear();
		srcBuffer.clear();
		kb.payload = payload;
		try {
			byte[] decrypted = CryptoFacade.tripleDesDecrypt(payload, keyHash);
			// Skips the first 4 decrypted bytes and keeps the next 384. If decryption fails or
			// yields fewer than 388 bytes, the exception is printed and kb.key stays null, while
			// tag and payload remain set.
			byte[] key = new byte[384];
			System.arraycopy(decrypted, 4, key, 0, key.length);
			kb.key = key;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return kb;
	}

	public static final PrivateKey loadPrivateKey(String keyFile, byte[] src, byte[] keyHash) {
		PrivateKey pk = null;
		try {
			byte[] buf = CryptoFacade.tripleDesDecrypt(src, keyHash);
			pk = buildPrivateKey(buf);
		} catch (Exception e) {
			throw new IllegalStateException("Unable to decrypt private key", e);
		}
		return pk;
	}

	public static PrivateKey buildPrivateKey(byte[] src) {
		PrivateKey pk = null;
		try {
			// Reads bytes 0–127 as the modulus and bytes 256–383 as the private exponent, both
			// unsigned. Bytes 128–255 are skipped. Any failure, including a src shorter than 384
			// bytes, returns null.
			byte[] mod = new byte[128];
			System.arraycopy(src, 0, mod, 0, mod.length);
			byte[] exp = new byte[128];
			System.arraycopy(src, 256, exp, 0, exp.length);

			RSAPrivateKeySpec rsk = new RSAPrivateKeySpec(new BigInteger(1,
					mod), new BigInteger(1, exp));
			KeyFactory kf = KeyFactory.getInstance("RSA");
			pk = kf.generatePrivate(rsk);
		} catch (Exception e) {
		}
		return pk;
	}
	
	
	public static final byte[] desEncryptWithKeyHash(byte[] key, String mid,
			String tid, String secret) {
		// String.valueOf and append both write "null" for a null argument, so null identifiers
		// still produce a hash.
		String str = new StringBuilder(String.valueOf(mid)).append(tid).append(secret)
				.toString();
		byte[] buf = null;
		try {
			buf = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		byte[] hashKey = CryptoFacade.md5(buf);
		HexCodec.bytesToHex(hashKey);
		HexCodec.bytesToHex(key);

		int paddingZeroSize = 8;

		// A zero IV is used for every DesKeyWrap step, so the result depends only on key and the
		// MD5 digest.
		byte[] iv = new byte[paddingZeroSize];
		byte[] plainText = CryptoFacade.unwrapKey(key, hashKey, iv);

		HexCodec.bytesToHex(plainText);

		return plainText;
	}
}
