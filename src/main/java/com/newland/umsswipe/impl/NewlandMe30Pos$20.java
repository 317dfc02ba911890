/*
 * Runnable that delivers a card check result and its data map to the pos delegate, if one is set
 * when the task runs.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$CheckCardResult;

import java.util.Hashtable;

class NewlandMe30Pos$20 implements Runnable {
    final UMSSwipeBasic$CheckCardResult checkCardResult;
    final Hashtable data;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$20(final NewlandMe30Pos pos, final UMSSwipeBasic$CheckCardResult checkCardResult, final Hashtable data) {
        this.pos = pos;
        this.checkCardResult = checkCardResult;
        this.data = data;
    }

    @Override
    public void run() {
        // A null delegate skips the callback, so the result is lost rather than queued.
        if (pos.umsSwipeBasicDelegate != null) {
            pos.umsSwipeBasicDelegate.onReturnCheckCardResult(checkCardResult, data);
        }
    }
}
