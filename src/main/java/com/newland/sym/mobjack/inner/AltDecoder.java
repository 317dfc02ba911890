package com.newland.sym.mobjack.inner;

/**
 * Decoder for the clock types 0 and 2, for which WaveDecoder reads no bits. Frames in those clocks are not
 * decoded here: the result carries error -1, as when no preamble is found.
 */
final class AltDecoder {

    static DecodeResult decode(short[] pulses, int pulsesLength) {
        return new DecodeResult(-1);
    }

    private AltDecoder() {
    }
}
