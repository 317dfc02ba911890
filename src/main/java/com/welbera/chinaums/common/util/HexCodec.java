/*
 * Converts between hex strings and byte arrays, and packs ints into little-endian byte arrays.
 * hexToBytes decodes each two-character pair through hexCharToByte and returns null for null,
 * odd-length or non-hex input instead of throwing.
 */
package com.welbera.chinaums.common.util;

public class HexCodec
{
  static final byte[] ZERO_BYTES = intToBytes(0);

  public static byte hexCharToByte(char hexChar)
  {
    if ((hexChar >= '0') && (hexChar <= '9')) {
      return (byte)(hexChar - '0');
    }
    if ((hexChar >= 'a') && (hexChar <= 'f')) {
      // '\n' is 10, so 'a' maps to 10 and 'f' to 15.
      return (byte)(hexChar - 'a' + '\n');
    }
    if ((hexChar >= 'A') && (hexChar <= 'F')) {
      return (byte)(hexChar - 'A' + '\n');
    }
    // The negative result tells hexToBytes that the character is not hex.
    return -1;
  }

  public static String bytesToHex(byte[] bytes) {
    StringBuilder strBuil = new StringBuilder();
    for (byte curByte : bytes) {
      // Masking with 0xFF treats the byte as unsigned, so -1 gives "ff" and not "ffffffff". Single
      // digits are padded so that 0x0A gives "0a".
      String str = Integer.toHexString(curByte & 0xFF);
      if (str.length() < 2) {
        str = "0" + str;
      }
      strBuil.append(str);
    }
    return strBuil.toString();
  }

  public static byte[] intToBytes(int num) {
    return intToBytes(num, 4);
  }

  // Little-endian: lowest byte first
  public static byte[] intToBytes(int num, int nlen)
  {
    byte[] numBytes = new byte[nlen];
    for (int i = 0; i < nlen; i++) {
      // Example: 0x01020304 with nlen 4 gives {04, 03, 02, 01}. With nlen below 4, only the lowest
      // bytes are kept.
      numBytes[i] = (byte)(num >> i * 8 & 0xFF);
    }
    return numBytes;
  }

  public static byte[] hexToBytes(String hexStr)
  {
    if (hexStr == null) {
      return null;
    }
    if (hexStr.length() % 2 != 0) {
      return null;
    }

    byte[] bytes = new byte[hexStr.length() / 2];
    for (int i = 0; i < hexStr.length() / 2; i++) {
      char highByte = hexStr.charAt(i * 2);
      char lowByte = hexStr.charAt(i * 2 + 1);
      byte high = hexCharToByte(highByte);
      byte low = hexCharToByte(lowByte);
      if ((high < 0) || (low < 0)) {
        return null;
      }
      // Example: "a5" gives (10 << 4) + 5 = 165, which is stored as the byte -91.
      bytes[i] = (byte)((high << 4) + low);
    }
    return bytes;
  }
}
