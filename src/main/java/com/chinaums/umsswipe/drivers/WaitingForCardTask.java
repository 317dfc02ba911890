/*
 * Tells the wrapper's delegate that a card is awaited; it is posted right after a track-2 read
 * command is sent.
 */
package com.chinaums.umsswipe.drivers;

final class WaitingForCardTask implements Runnable {
    final UmsBoxDrvWrapper wrapper;

    WaitingForCardTask(UmsBoxDrvWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.delegate.onWaitingForCard();
    }
}
