/*
 * Hashes a string with MD5 and returns the 16-byte digest as a 32-character uppercase hexadecimal
 * string. If hashing throws, it prints the stack trace and returns null.
 */
package com.unionpay.mysends.utils;

import java.security.MessageDigest;

public final class Md5Utils {
	/**
	 * 
	 * 对字符串md5加密
	 * 
	 */
	public static final String toMd5Hex(String s) {
		char[] Hex_Digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成16进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Each byte gives two digits, high nibble first. For example, byte 0xA7 gives 'A'
				// then '7'.
				str[k++] = Hex_Digits[byte0 >>> 4 & 0xf];
				str[k++] = Hex_Digits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
