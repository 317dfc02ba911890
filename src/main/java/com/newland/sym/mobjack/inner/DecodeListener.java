package com.newland.sym.mobjack.inner;

/**
 * Told by DecodeWorker when a frame starts and when it has been decoded.
 */
interface DecodeListener {

    void onFrameStart();

    void onDecoded(DecodeResult result);

    boolean isDebugEnabled();
}
