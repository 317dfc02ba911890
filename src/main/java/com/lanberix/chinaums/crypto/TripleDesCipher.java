/*
 * Triple-DES encrypt and decrypt with keys given as raw bytes. Keys under 24 bytes are widened by
 * expandTo24 before a DESedeKeySpec is built. Decrypt uses ECB without padding, so its input must
 * be a multiple of 8 bytes, and any padding left by encrypt stays in its output.
 */
package com.lanberix.chinaums.crypto;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDesCipher {

	
	/**
	 * Appends the first 8 bytes of src after src, so a 16-byte key k1‖k2 becomes k1‖k2‖k1. A
	 * 12-byte key gives 20 bytes plus 4 trailing zeros. Input under 8 bytes throws on get, and 17
	 * to 23 bytes overflow the buffer.
	 */
	public static byte[] expandTo24(byte[] src) {
		byte[] buf = null;
		byte[] eightBytes = new byte[8];
		ByteBuffer origBuffer = ByteBuffer.wrap(src);
		origBuffer.get(eightBytes);
		origBuffer.clear();
		
		ByteBuffer buffer = ByteBuffer.allocate(24);
		buffer.put(src);
		buffer.put(eightBytes);
		buffer.flip();
		buf = buffer.array();
		buffer.clear();
		return buf;
	}
	
	public static byte[] encrypt(byte[] src, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] buf = null;
		//DES密钥规范
		if(key.length < 24) {
			key = expandTo24(key);
		}
		// DESedeKeySpec uses only the first 24 bytes, so longer keys are effectively truncated.
		DESedeKeySpec dks = new DESedeKeySpec(key);
		
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		Key k = keyFactory.generateSecret(dks);
		Cipher c = Cipher.getInstance("DESede");
		c.init(Cipher.ENCRYPT_MODE, k);
		buf = c.doFinal(src);
		return buf;
		
	}
	
	private static final  Key toDesEdeKey(byte[] key) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException {
		DESedeKeySpec dks = new DESedeKeySpec(key);
		
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		return keyFactory.generateSecret(dks);
	}
	
	public static byte[] decrypt(byte[] src, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] buf = null;
		//DES密钥规范
		if(key.length < 24) {
			key = expandTo24(key);
		}
		Key k = toDesEdeKey(key);
		Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
		c.init(Cipher.DECRYPT_MODE, k);
		buf = c.doFinal(src);
		return buf;
	}
	
}
