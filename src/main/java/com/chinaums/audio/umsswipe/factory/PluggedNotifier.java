/*
 * Runnable posted to the main thread that tells the delegate the reader was plugged in.
 */
package com.chinaums.audio.umsswipe.factory;

class PluggedNotifier implements Runnable {

    final HeadsetPlugReceiver receiver;

    PluggedNotifier(HeadsetPlugReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.owner.delegate.onDevicePlugged();
    }

}
