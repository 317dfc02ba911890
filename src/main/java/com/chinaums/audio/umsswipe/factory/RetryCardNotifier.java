/*
 * Runnable that shows a swipe-again message through the delegate and then re-sends the read-track
 * command.
 */
package com.chinaums.audio.umsswipe.factory;

class RetryCardNotifier implements Runnable {

    final BoxCallbackHandler handler;

    RetryCardNotifier(BoxCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.swipe.delegate.onDisplayText("请再刷一次！");
        this.handler.swipe.readTrack();
    }

}
