/*
 * Stand-in for the iBeacon SDK's byte-string helper (com.zalvania.sdk.utils.ByteString): a slice of
 * bytes shown as lower-case hex.
 */
package com.zalvania.sdk.utils;

final class ByteString {

    private final byte[] data;

    private ByteString(byte[] data) {
        this.data = data;
    }

    static ByteString of(byte[] source, int offset, int count) {
        byte[] copy = new byte[count];
        System.arraycopy(source, offset, copy, 0, count);
        return new ByteString(copy);
    }

    String hex() {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
