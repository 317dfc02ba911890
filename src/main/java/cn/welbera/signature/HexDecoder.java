/*
 * Turns a string of hex digit pairs into bytes, reading each character through HexDigits; a null
 * input, an odd length or any non-hex character gives null.
 */
package cn.welbera.signature;

/**
 * 16进制转换。
 */
public class HexDecoder {

	/**
	 * 将16进制字符串转为字节数组
	 * 
	 * @param hex
	 *            16进制字符串
	 * @return 字节数组
	 */
	public static byte[] decodeHex(String hex) {
		byte[] bts = null;
		if (hex == null)
			return null;
		if (hex.length() % 2 == 0) {
			bts = new byte[hex.length() / 2];
			for (int i = 0; i < hex.length() / 2; i++) {
				byte high = HexDigits.parseHexDigit(hex.charAt(i * 2));
				byte low = HexDigits.parseHexDigit(hex.charAt(i * 2 + 1));
				if (high < 0 || low < 0) {
					return null;
				}
				// The high digit fills the upper four bits, so "ff" gives 15*16+15 = 255, stored
				// as -1 by the cast.
				int k = (high << 4) + low;
				bts[i] = (byte) k;
			}
		}
		return bts;
	}
}
