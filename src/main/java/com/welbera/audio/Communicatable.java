/*
 * Frame contract: startSession checks toFrame's bytes, and results come back through onError or
 * onReceive.
 */
package com.welbera.audio;

public interface Communicatable {

    void onError(int err_code);

    void onReceive(byte[] ackFrame);

    byte[] toFrame();
}
