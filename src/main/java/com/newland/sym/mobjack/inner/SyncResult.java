package com.newland.sym.mobjack.inner;

/**
 * Where WaveDecoder.findStart found a preamble and of which clock type; -1 when none.
 */
class SyncResult {
    int startIndex;
    int clock;
    int count;
}
