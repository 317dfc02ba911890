/*
 * Runnable that forwards an error code and message to the pos delegate when it runs.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$ErrorCode;

class NewlandMe30Pos$18 implements Runnable {
    final UMSSwipeBasic$ErrorCode errorCode;
    final String errorMessage;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$18(final NewlandMe30Pos pos, final UMSSwipeBasic$ErrorCode errorCode, final String errorMessage) {
        this.pos = pos;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // With no delegate set at that moment, the error is discarded.
        if (pos.umsSwipeBasicDelegate != null) {
            pos.umsSwipeBasicDelegate.onError(errorCode, errorMessage);
        }
    }
}
