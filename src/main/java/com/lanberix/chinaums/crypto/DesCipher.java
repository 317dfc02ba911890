/*
 * Single DES in CBC mode without padding, used by DesKeyWrap. Data must already be a multiple of 8
 * bytes, and key and iv must be 8 bytes. Any failure prints a stack trace and returns null instead
 * of throwing.
 */
package com.lanberix.chinaums.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	public static final byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
		byte[] buf = null;
		Cipher c = null;
		SecretKeySpec spec = null;
		try {
			// With NoPadding, doFinal rejects input that is not a multiple of 8 bytes, so callers
			// pad first.
			c = Cipher.getInstance("DES/CBC/NoPadding");
			IvParameterSpec ips = new IvParameterSpec(iv);
			spec = new SecretKeySpec(key, "DES");
			c.init(Cipher.ENCRYPT_MODE, spec, ips);
			buf = c.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buf;
	}

	public static final byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
		byte[] buf = null;
		Cipher c = null;
		SecretKeySpec spec = null;
		try {
			c = Cipher.getInstance("DES/CBC/NoPadding");
			IvParameterSpec ips = new IvParameterSpec(iv);
			spec = new SecretKeySpec(key, "DES");
			c.init(Cipher.DECRYPT_MODE, spec, ips);
			buf = c.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf;
	}
}
