/*
 * Sends caller-supplied bytes unchanged and passes any reply straight to reportSuccess, without
 * ProtocolFrame's validation.
 */
package com.welbera.frame;

abstract class PayloadFrame extends ProtocolFrame {

    byte[] frameData;

    PayloadFrame(byte[] data) {
        frameData = data;
    }

    @Override
    public void onReceive(byte[] data) {
        reportSuccess(data);
    }

    @Override
    public byte[] toFrame() {
        return frameData;
    }

}
