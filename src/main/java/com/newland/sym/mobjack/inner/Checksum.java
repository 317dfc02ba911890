package com.newland.sym.mobjack.inner;

/**
 * Checksum of a reader frame: the exclusive-or of the bytes from index from up to, not including, to.
 */
final class Checksum {

    static byte compute(byte[] bytes, int from, int to) {
        byte sum = 0;
        for (int i = from; i < to; i++) {
            sum ^= bytes[i];
        }
        return sum;
    }

    private Checksum() {
    }
}
