/*
 * Keeps a success flag fixed at construction and, when run, reports it through the pos delegate's
 * onReturnPowerOffIccResult, skipping the call if the delegate is null.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$28 implements Runnable {
    final boolean success;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$28(NewlandMe30Pos pos, boolean success) {
        this.pos = pos;
        this.success = success;
    }

    @Override
    public void run() {
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnPowerOffIccResult(this.success);
        }
    }
}
