/*
 * Shows the delegate a prompt to swipe again, then sends a new track-2 read; it is posted after
 * the recoverable swipe failure codes.
 */
package com.chinaums.umsswipe.drivers;

final class RetryPromptTask implements Runnable {
    final UmsBoxDrvWrapper callback;

    RetryPromptTask(UmsBoxDrvWrapper callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.delegate.onDisplayText("请再刷一次！");
        callback._readTrack2();
    }
}
