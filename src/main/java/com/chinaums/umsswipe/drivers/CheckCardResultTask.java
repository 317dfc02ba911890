/*
 * Hands a finished card read to the wrapper's delegate, always tagged as the OLD_DEVICE check-card
 * result, along with the table built from the swipe reply.
 */
package com.chinaums.umsswipe.drivers;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

import java.util.Hashtable;

final class CheckCardResultTask implements Runnable {
    final UmsBoxDrvWrapper outer;
    final Hashtable result;

    CheckCardResultTask(UmsBoxDrvWrapper outer, Hashtable hashtable) {
        this.outer = outer;
        result = hashtable;
    }

    @Override
    public final void run() {
        outer.delegate.onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.OLD_DEVICE, result);
    }
}
