/*
 * Converts between byte arrays and hex strings: hexToBytes parses digit pairs through
 * parseHexDigit, bytesToHex writes two lowercase digits per byte, and the range methods copy an
 * inclusive span first.
 */
package com.chinaums.umsswipe.util;

/***
 * 16进制工具类
 */
public class HexUtil {
	public static byte parseHexDigit(final char c) {
		if (c >= '0' && c <= '9') {
			return (byte) (c - '0');
		} else if (c >= 'a' && c <= 'f') {
			return (byte) (c - 'a' + 10);
		} else if (c >= 'A' && c <= 'F') {
			return (byte) (c - 'A' + 10);
		} else {
			// -1 marks a non-hex character; hexToBytes treats any negative result as failure.
			return -1;
		}
	}
	/***
	 * 16进制数组转String
	 * @param array
	 * 			16进制数组
	 * @return
	 * 			16进制字符串
	 */
	public static String bytesToHex(byte[] array) {
		StringBuilder sb = new StringBuilder();
		for (byte b : array) {
			// Masking with 0xFF stops sign extension, so byte -85 gives "ab" rather than
			// "ffffffab"; single digits get a leading zero, e.g. 5 becomes "05".
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() < 2) {
				sb.append("0");
			}
			sb.append(hex);
		}
		return sb.toString();
	}
	/***
	 * String转16进制数组
	 * @param hexString
	 * 			16进制字符串
	 * @return
	 * 			16进制数组
	 */
	public static byte[] hexToBytes(final String hexString) {
		if (hexString == null) {
			return null;
		} else {
			// Only spaces are removed; odd length or any other non-hex character returns null.
			String string = hexString.replaceAll(" ", "");
			if (string.length() % 2 == 0) {
				byte[] buffer = new byte[string.length() / 2];
				for (int i = 0; i < string.length() / 2; i++) {
					final char first = string.charAt(i * 2);
					final char second = string.charAt((i * 2) + 1);
					final byte msb = parseHexDigit(first);
					final byte lsb = parseHexDigit(second);
					if (msb < 0 || lsb < 0) {
						return null;
					} else {
						buffer[i] = (byte) ((msb << 4) + lsb);
					}
				}
				return buffer;
			} else {
				return null;
			}
		}
	}
	
	public static byte[] copyRange(byte[] array, int from, int to) {
		// Both bounds are inclusive, so from 2 to 4 copies three bytes; bounds outside the array
		// make arraycopy throw.
		byte[] copy = new byte[to - from + 1];
		System.arraycopy(array, from, copy, 0, copy.length);
		return copy;
	}
	
	public static String bytesRangeToHex(byte[] array, int from, int to) {
		byte[] copy = new byte[to - from + 1];
		System.arraycopy(array, from, copy, 0, copy.length);
		return bytesToHex(copy);
	}

	public static String bytesRangeToHexString(byte[] responseData, int from, int to) {
		byte[] copy = new byte[to - from + 1];
		System.arraycopy(responseData, from, copy, 0, copy.length);
		return bytesToHex(copy);
	}
}
