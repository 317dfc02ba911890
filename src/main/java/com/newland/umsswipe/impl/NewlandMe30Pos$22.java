/*
 * Keeps a text string fixed at construction and, when run, passes it to the pos delegate's
 * onDisplayText, doing nothing if no delegate is set.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$22 implements Runnable {
    final String text;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$22(NewlandMe30Pos pos, String text) {
        this.pos = pos;
        this.text = text;
    }

    @Override
    public void run() {
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onDisplayText(this.text);
        }
    }
}
