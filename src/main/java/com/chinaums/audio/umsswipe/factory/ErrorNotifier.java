/*
 * Runnable posted to the main thread by notifyError that forwards an error code and message to the
 * delegate.
 */
package com.chinaums.audio.umsswipe.factory;

import com.chinaums.audio.umsswipe.api.SwipeError;

class ErrorNotifier implements Runnable {

    final BoxSwipeBasic owner;

    /**
     * The SwipeError passed to the delegate's onError.
     */
    private final SwipeError cell;
    private final String message;

    ErrorNotifier(BoxSwipeBasic owner, SwipeError cell, String message) {
        this.owner = owner;
        this.cell = cell;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.delegate.onError(this.cell, this.message);
    }

}
