/*
 * Holds an inquiry result table and, when run, passes that same reference to the pos delegate's
 * onReturnOfflineInquiry, doing nothing if no delegate is set.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30Pos$39 implements Runnable {
    final Hashtable inquiryResult;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$39(NewlandMe30Pos pos, Hashtable inquiryResult) {
        this.pos = pos;
        this.inquiryResult = inquiryResult;
    }

    @Override
    public void run() {
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnOfflineInquiry(this.inquiryResult);
        }
    }
}
