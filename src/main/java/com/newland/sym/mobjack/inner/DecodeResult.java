package com.newland.sym.mobjack.inner;

/**
 * A frame decoded by WaveDecoder: error 0 with the frame bytes (A5, length, data, checksum, 5A), or the
 * error code: -1 no preamble, -3 parity or checksum, -4 too short or bad start, -5 length or end sentinel.
 */
public class DecodeResult {
    private int error;
    private byte[] data;
    int clock;

    public DecodeResult(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public byte[] getData() {
        return data;
    }

    /** Storing the frame clears the error. */
    public void setData(byte[] data) {
        this.data = data;
        this.error = 0;
    }

    public int getClock() {
        return clock;
    }
}
