/*
 * Hashes strings or byte arrays with the algorithm named by NetManager.MESSAGE_DIGEST_TYPE and
 * returns the digest as hexadecimal text. digestString and digestHex return uppercase hex and give
 * null for null input or for any failure. hashString returns lowercase hex through toHex, needs a
 * non-null input, and throws RuntimeException when the algorithm is unavailable.
 */
package cn.welbera.digest;

import com.welbera.chinaums.common.net.NetManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

	private static char[]	HEX_CHARS	= "0123456789ABCDEF".toCharArray();

	public static String digestString(String text) {
		if (text == null) {
			return null;
		}
		// The text is encoded with the platform default charset before hashing.
		return digestHex(text.getBytes());
	}

	public static String digestHex(byte[] bs) {
		if (bs == null)
			return null;
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance(NetManager.MESSAGE_DIGEST_TYPE);
			md.update(bs);
			byte[] m = md.digest();
			char[] hex = new char[m.length * 2];

			for (int i = 0, j = 0; i < m.length; i++) {
				// Each byte becomes two characters, high nibble first; the unsigned shift and the
				// mask keep negative bytes in range, so 0xA7 gives 'A' then '7'.
				hex[j++] = HEX_CHARS[(m[i] >>> 4) & 0x0F];
				hex[j++] = HEX_CHARS[m[i] & 0x0F];
			}
			result = new String(hex);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String hashString(String input) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance(NetManager.MESSAGE_DIGEST_TYPE);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException();
		}
		messageDigest.update(input.getBytes());
		return toHex(messageDigest.digest());
	}

	private static String toHex(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff reads the byte as unsigned, and a one-digit result gets a leading
			// zero so every byte takes two characters, e.g. 0x0a becomes "0a".
			String tmp = Integer.toHexString(b & 0xff);
			if (tmp.length() < 2) {
				tmp = "0" + tmp;
			}
			sb.append(tmp);
		}
		return sb.toString();
	}
}
