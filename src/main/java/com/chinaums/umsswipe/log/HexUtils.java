package com.chinaums.umsswipe.log;

/**
 * Converts hex strings to bytes and back; hex output is always lowercase, two characters per byte.
 */
public final class HexUtils {

    /**
     * Returns -1 for any non-hex character, so callers can reject the input.
     */
    private static byte charToNibble(char c) {
        if (c >= '0' && c <= '9') {
            return (byte) (c - '0');
        } else if (c >= 'a' && c <= 'f') {
            return (byte) (c - 'a' + 10);
        } else if (c >= 'A' && c <= 'F') {
            return (byte) (c - 'A' + 10);
        }
        return -1;
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder result = new StringBuilder();
        for (byte b : data) {
            String h = Integer.toHexString((b & 0xFF));
            if (h.length() < 2) {
                h = "0" + h;
            }
            result.append(h);
        }
        return result.toString();
    }

    /**
     * Only spaces are stripped. An odd length or a non-hex character returns null. Example: "0A
     * 1b" gives {0x0A, 0x1B}.
     */
    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null) {
            return null;
        }
        hexStr = hexStr.replaceAll(" ", "");
        if (hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            char h = hexStr.charAt(i * 2);
            char l = hexStr.charAt(i * 2 + 1);
            byte bh = charToNibble(h);
            byte bl = charToNibble(l);
            if (bh < 0 || bl < 0) {
                return null;
            }
            result[i] = (byte) ((bh << 4) + bl);
        }
        return result;
    }

    /**
     * Both bounds are inclusive, so from=2, to=4 copies 3 bytes. to == from - 1 gives an empty
     * array.
     */
    public static byte[] copyRange(byte[] src, int from, int to) {
        byte[] result = new byte[to - from + 1];
        System.arraycopy(src, from, result, 0, result.length);
        return result;
    }

    public static String hexOfRange(byte[] src, int from, int to) {
        byte[] toHex = new byte[to - from + 1];
        System.arraycopy(src, from, toHex, 0, toHex.length);
        return bytesToHex(toHex);
    }

    /**
     * Same result as hexOfRange, with inclusive bounds.
     */
    public static String hexOfSlice(byte[] src, int from, int to) {
        byte[] toHex = new byte[to - from + 1];
        System.arraycopy(src, from, toHex, 0, toHex.length);
        return bytesToHex(toHex);
    }

}
