/*
 * Runnable that passes a PIN result and its two messages to the pos delegate.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$PINResult;

class NewlandMe30Pos$17 implements Runnable {
    final NewlandMe30Pos pos;
    final String firstMessage;
    final UMSSwipeBasic$PINResult pinResult;
    final String secondMessage;

    NewlandMe30Pos$17(final NewlandMe30Pos pos, final UMSSwipeBasic$PINResult pinResult, final String firstMessage, final String secondMessage) {
        this.pos = pos;
        this.pinResult = pinResult;
        this.firstMessage = firstMessage;
        this.secondMessage = secondMessage;
    }

    @Override
    public void run() {
        // The delegate is read when the task runs, not when it is built; if none is set then, the
        // result is dropped without notice.
        if (pos.umsSwipeBasicDelegate != null) {
            pos.umsSwipeBasicDelegate.onReturnPINResult(pinResult, firstMessage, secondMessage);
        }
    }
}
