/*
 * Maps one hex character in either case to its value 0 to 15, and anything else to -1 so that
 * HexDecoder can reject it.
 */
package cn.welbera.signature;

/**
 * 16进制字符
 */
public class HexDigits {

	/**
	 * 将16进制字符转为整数
	 * 
	 * @param ch
	 *            16进制字符
	 * @return 整数
	 */
	public static byte parseHexDigit(char ch) {
		if ((ch >= '0') && (ch <= '9')) {
			return (byte) (ch - '0');
		} else if ((ch >= 'a') && (ch <= 'f')) {
			return (byte) ((ch - 'a') + 10);
		} else if ((ch >= 'A') && (ch <= 'F')) {
			return (byte) ((ch - 'A') + 10);
		} else {
			return (byte) -1;
		}
	}
}
