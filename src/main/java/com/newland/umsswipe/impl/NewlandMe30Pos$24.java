/*
 * When run, calls onWaitingForCard on the pos delegate, and skips the call while that delegate is
 * null.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$24 implements Runnable {
    final NewlandMe30Pos pos;

    NewlandMe30Pos$24(NewlandMe30Pos pos) {
        this.pos = pos;
    }

    @Override
    public void run() {
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onWaitingForCard();
        }
    }
}
