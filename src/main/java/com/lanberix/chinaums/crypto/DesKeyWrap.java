/*
 * Reduces key to one 8-byte value under a 16-byte keyHash, using the same iv for all three DES
 * steps. It returns null on any failure, including a keyHash shorter than 16 bytes.
 */
package com.lanberix.chinaums.crypto;

import java.nio.ByteBuffer;

public class DesKeyWrap {
	public static final byte[] unwrap(byte[] key, byte[] keyHash, byte[] iv) {
		byte[] buf = null;
		try {
			// pad with 0x80, then with zeros up to a multiple of 8 bytes
			byte[] one = new byte[] { (byte) 0x80 };
			// The 0x80 byte is always appended, even when key is already aligned. Example: 16
			// bytes become 17, then 24 after zero padding. 7 bytes become exactly 8 and get no
			// zeros.
			ByteBuffer keyBuffer = ByteBuffer.allocate(key.length + 1);
			keyBuffer.put(key);
			keyBuffer.put(one);
			keyBuffer.flip();
			key = keyBuffer.array();
			keyBuffer.clear();
			
			if(key.length % 8 != 0) {
				byte[] paddingByte = new byte[8 - key.length % 8];
				ByteBuffer padBuffer = ByteBuffer.allocate(key.length + paddingByte.length);
				padBuffer.put(key);
				padBuffer.put(paddingByte);
				padBuffer.flip();
				key = padBuffer.array();
				padBuffer.clear();
			}
			byte[] k1 = new byte[8];
			byte[] k2 = new byte[8];
			ByteBuffer hashBuffer = ByteBuffer.wrap(keyHash);
			hashBuffer.get(k1);
			hashBuffer.get(k2);
			hashBuffer.clear();
			// CBC-encrypt with k1 and keep the last block,
			// then decrypt it with k2 and encrypt it again with k1
			byte[] encrypted = DesCipher.encrypt(key, k1, iv);
			// Only the final CBC block is kept, and that block depends on every input block.
			byte[] lastBlock = new byte[8];
			ByteBuffer buffer = ByteBuffer.wrap(encrypted);
			byte[] skipped = new byte[encrypted.length - 8];
			buffer.get(skipped);
			buffer.get(lastBlock);
			buffer.clear();
			byte[] decrypted = DesCipher.decrypt(lastBlock, k2, iv);
			buf = DesCipher.encrypt(decrypted, k1, iv);
		} catch (Exception e) {
		}
		return buf;
	}
}
