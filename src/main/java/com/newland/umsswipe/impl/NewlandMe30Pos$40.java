/*
 * Keeps a pan string fixed at construction and, when run, passes it to the pos delegate's
 * onReturnPAN, skipping the call if the delegate is null.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$40 implements Runnable {
    final String pan;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$40(NewlandMe30Pos pos, String pan) {
        this.pos = pos;
        this.pan = pan;
    }

    @Override
    public void run() {
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnPAN(this.pan);
        }
    }
}
