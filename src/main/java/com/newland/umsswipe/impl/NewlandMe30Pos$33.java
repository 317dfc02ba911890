/*
 * Keeps a result flag fixed at construction and, when run, reports it through the pos delegate's
 * onReturnCheckDeviceResult if a delegate is set.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$33 implements Runnable {
    final boolean result;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$33(NewlandMe30Pos pos, boolean result) {
        this.pos = pos;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnCheckDeviceResult(this.result);
        }
    }
}
