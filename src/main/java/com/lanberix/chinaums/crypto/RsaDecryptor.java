/*
 * Decrypts RSA PKCS#1 ciphertext with a private key. Input is treated as consecutive 128-byte
 * blocks whose plaintexts are joined by ByteBlocks.join.
 */
package com.lanberix.chinaums.crypto;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaDecryptor {
	public static byte[] decrypt(byte[] src, PrivateKey pk)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pk);
		int splitSize = 128;

		// Example: 384 bytes give three blocks. Bytes past the last multiple of 128 are not read.
		// A length of 128 to 255 bytes goes to doFinal whole. Input shorter than 128 gives size 0
		// and an empty result.
		int size = src.length / splitSize;
		if (size == 1) {
			return cipher.doFinal(src);
		} else {

			ByteBuffer buffer = ByteBuffer.wrap(src);
			byte[] dst = new byte[splitSize];
			byte[][] blocks = new byte[size][];
			for (int i = 0; i < size; i++) {
				buffer.get(dst);
				// The same Cipher is reused, because doFinal resets it for the next block.
				blocks[i] = cipher.doFinal(dst);
			}
			buffer.clear();
			return ByteBlocks.join(blocks);
		}
	}
}
