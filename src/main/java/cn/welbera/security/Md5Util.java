/*
 * Hashes a string or byte array with the digest algorithm named by NetManager.MESSAGE_DIGEST_TYPE
 * and returns uppercase hex. Null input, or any exception while digesting, gives null.
 */
package cn.welbera.security;

import com.welbera.chinaums.common.net.NetManager;

import java.security.MessageDigest;

public class Md5Util {

	private static char HEX_DIGITS[] = "0123456789ABCDEF".toCharArray();

	public static String md5HexOfString(String str) {
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		return str==null? null : md5HexOfBytes(str.getBytes());
	}
	public static String md5HexOfBytes(byte[] value) {
		String str=null;
		if (value != null) {
			try {
				MessageDigest messagedigest = MessageDigest.getInstance(NetManager.MESSAGE_DIGEST_TYPE);
				messagedigest.update(value);
				str=toHex(messagedigest.digest());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return str;
	}

	/**
	 * 把数组转换成16进制字符串
	 */
	public static String toHex(byte[] bs) {
		final int len = bs.length;
		char[] chars = new char[len * 2];
		int index = 0;
		for (int i = 0; i < len; i++) {
			// The byte is sign-extended to an int, and the 0x0f mask keeps only the wanted nibble,
			// high one first. For example, -91 (0xA5) gives "A5".
			chars[index++] = HEX_DIGITS[(bs[i] >>> 4) & 0x0f];
			chars[index++] = HEX_DIGITS[bs[i] & 0x0f];
		}
		return new String(chars);
	}

}
