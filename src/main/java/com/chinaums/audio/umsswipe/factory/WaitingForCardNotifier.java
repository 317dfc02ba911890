/*
 * Runnable that tells the delegate, on the main thread, to wait for a card swipe.
 */
package com.chinaums.audio.umsswipe.factory;

class WaitingForCardNotifier implements Runnable {

    final BoxSwipeBasic owner;

    WaitingForCardNotifier(BoxSwipeBasic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.delegate.onWaitingForCard();
    }

}
