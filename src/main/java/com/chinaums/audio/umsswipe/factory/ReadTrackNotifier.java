/*
 * Runnable that re-sends the read-track command on the main thread after a timeout.
 */
package com.chinaums.audio.umsswipe.factory;

class ReadTrackNotifier implements Runnable {

    final BoxCallbackHandler handler;

    ReadTrackNotifier(BoxCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.swipe.readTrack();
    }

}
