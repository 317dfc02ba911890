/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.util;

import com.newland.mtype.tlv.TLVPackage;

public class ISOUtils {

    /** Packs decimal (or hex) digits two to a byte; an odd count is padded with 0 on the left when padLeft. */
    public static byte[] str2bcd(String s, boolean padLeft) {
        if (s.length() % 2 != 0) {
            s = padLeft ? "0" + s : s + "0";
        }
        return hex2byte(s);
    }

    public static byte[] hex2byte(String s) {
        byte[] r = new byte[s.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return r;
    }

    public static String hexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static int bytesToInt(byte[] b, int offset, int len, boolean bigEndian) {
        int v = 0;
        for (int i = 0; i < len; i++) {
            int x = b[offset + (bigEndian ? i : len - 1 - i)] & 0xff;
            v = (v << 8) | x;
        }
        return v;
    }

    public static byte[] intToBytes(int v, boolean bigEndian) {
        byte[] r = new byte[4];
        for (int i = 0; i < 4; i++) {
            r[bigEndian ? 3 - i : i] = (byte) (v >> (8 * i));
        }
        return r;
    }

    public static TLVPackage newTlvPackage() {
        return new TLVPackage();
    }
}
