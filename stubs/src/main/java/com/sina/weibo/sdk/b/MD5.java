/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served. Only the
 * members the code calls.
 */
package com.sina.weibo.sdk.b;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of bytes as 32 lower-case hex digits. */
public class MD5 {

	public static String hexdigest(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
