/*
 * Splits an int into bytes and joins them again, and renders byte arrays as hex text.
 */
package com.welbera.util;

public class ByteUtils {
	
	public static byte lowByte(int data) {
		return (byte)(data & 0xff);
	}
	
	public static byte highByte(int data) {
		// Keeps bits 8–15, so 0x1234 gives 0x12, and everything above bit 15 is dropped.
		return (byte)((data & 0xff00) >> 8);
	}
	
	public static int bytesToInt(byte high, byte low) {
		// The masks stop the signed bytes from sign-extending, so high 0x01 and low 0xFF give 256
		// + 255 = 511 and not 255.
		return (high & 0xff) * 256 + (low & 0xff);
	}
	
	public static String bytesToHex(byte[] zj) {
		if (zj == null)
			return null;
		if (zj.length == 0)
			return "";
		StringBuffer sb = new StringBuffer(zj.length);
		String sTemp;
		for (int i = 0; i < zj.length; i++) {
			sTemp = Integer.toHexString(0xFF & zj[i]);
			// Pads single-digit values, so byte 0x0A is written as "0A" and each byte always takes
			// two characters.
			if (sTemp.length() < 2)
				sb.append(0);
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}

}
