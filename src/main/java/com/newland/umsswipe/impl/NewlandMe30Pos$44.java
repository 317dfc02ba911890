/*
 * Holds a transaction-info table and, when run, passes that same reference to the pos delegate's
 * onReturnGetOfflineTransactionInfoResult, doing nothing while no delegate is set.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30Pos$44 implements Runnable {
    final Hashtable transactionInfo;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$44(NewlandMe30Pos pos, Hashtable transactionInfo) {
        this.pos = pos;
        this.transactionInfo = transactionInfo;
    }

    @Override
    public void run() {
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnGetOfflineTransactionInfoResult(this.transactionInfo);
        }
    }
}
