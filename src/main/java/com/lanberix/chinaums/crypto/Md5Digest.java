/*
 * Returns the 16-byte MD5 of src. It returns null if any exception occurs, such as a null src.
 */
package com.lanberix.chinaums.crypto;

import java.security.MessageDigest;

public class Md5Digest {
	public static byte[] digest2(byte[] src) {
		byte[] digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			digest = md.digest(src);
		} catch (Exception e) {
		}
		return digest;
	}

}
