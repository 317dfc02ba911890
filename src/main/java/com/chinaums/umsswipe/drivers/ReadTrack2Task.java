/*
 * Starts a new track-2 read through the wrapper's _readTrack2; it is posted when a timeout arrives
 * during a swipe.
 */
package com.chinaums.umsswipe.drivers;

final class ReadTrack2Task implements Runnable {
    final UmsBoxDrvWrapper callback;

    ReadTrack2Task(UmsBoxDrvWrapper callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback._readTrack2();
    }
}
