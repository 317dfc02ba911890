package com.lanberix.chinaums.crypto;

import android.util.Base64;

public class StringCodec {
	public static String encode(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		if (str == null) {
			return null;
		}
		try {
			return Base64.decode(str, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
