/*
 * Holds a table passed in at construction and, when run, hands that same reference to the pos
 * delegate's onReturnKsn if a delegate is set.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30Pos$37 implements Runnable {
    final Hashtable ksn;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$37(NewlandMe30Pos pos, Hashtable ksn) {
        this.pos = pos;
        this.ksn = ksn;
    }

    @Override
    public void run() {
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnKsn(this.ksn);
        }
    }
}
