/*
 * Result of KeyParser.parseKeyBlob: tag bytes, tag-free payload and decrypted key.
 */
package com.lanberix.chinaums.crypto;

public class KeyBlob {
	public byte[] key;
	public byte[] tag;
	public byte[] payload;
}
