/*
 * Joins and splits byte arrays for the chunked RSA paths. split cuts input into 100-byte pieces
 * for RsaEncryptor, and join concatenates the per-block results, skipping null entries.
 */
package com.lanberix.chinaums.crypto;

import java.nio.ByteBuffer;

public class ByteBlocks {

	/**
	 * The buffer is sized to the exact sum of the non-null lengths, so array() returns the whole
	 * result with nothing extra. An empty or all-null input yields a zero-length array.
	 */
	public static final byte[] join(byte[][] blocks) {
		int totalSize = 0;
		for (int i = 0; i < blocks.length; i++) {
			if (blocks[i] != null) {
				totalSize += blocks[i].length;
			}
		}
		ByteBuffer buffer = ByteBuffer.allocate(totalSize);
		for (int i = 0; i < blocks.length; i++) {
			if (blocks[i] != null) {
				buffer.put(blocks[i]);
			}
		}
		buffer.flip();
		byte[] buf = buffer.array();
		buffer.clear();
		return buf;
	}

	public static final byte[][] split(byte[] src) {
		byte[][] blocks = null;

		int size;
		// Example: 250 bytes give three blocks of 100, 100 and 50 bytes, and 200 bytes give two
		// full blocks. Empty input gives zero blocks.
		int bodyLength = 100;
		if (src.length % bodyLength == 0) {
			size = src.length / bodyLength;
		} else {
			size = (src.length / bodyLength) + 1;
		}
		blocks = new byte[size][];

		ByteBuffer buffer = ByteBuffer.wrap(src);
		for (int i = 0; i < blocks.length; i++) {
			blocks[i] = new byte[i == blocks.length - 1 ? (src.length % bodyLength == 0 ? bodyLength
							: src.length % bodyLength)
					: bodyLength];
			buffer.get(blocks[i]);
		}
		buffer.clear();
		return blocks;
	}
}
