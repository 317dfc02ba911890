/*
 * Runnable posted to the main thread that tells the delegate the reader was unplugged.
 */
package com.chinaums.audio.umsswipe.factory;

class UnpluggedNotifier implements Runnable {

    final HeadsetPlugReceiver receiver;

    UnpluggedNotifier(HeadsetPlugReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.owner.delegate.onDeviceUnplugged();
    }

}
