package com.newland.sym.mobjack;

/**
 * Codes start at 1, so each code is one more than its ordinal.
 */
public enum AudioDriver$DecodeResult {
    DECODE_SWIPE_FAIL(1),
    DECODE_CRC_ERROR(2),
    DECODE_COMM_ERROR(3),
    DECODE_UNKNOWN_ERROR(4);

    private int code;

    private AudioDriver$DecodeResult(int code) {
        this.code = code;
    }

    public final int getDecode() {
        return code;
    }
}
