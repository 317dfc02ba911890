/*
 * Runnable that hands the online-process data map to the pos delegate.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30Pos$19 implements Runnable {
    final Hashtable data;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$19(final NewlandMe30Pos pos, final Hashtable data) {
        this.pos = pos;
        this.data = data;
    }

    @Override
    public void run() {
        if (pos.umsSwipeBasicDelegate != null) {
            pos.umsSwipeBasicDelegate.onRequestOnlineProcess(data);
            // Logging happens only after the delegate call returns, and only when a delegate
            // exists.
            pos.logger.debug("data:\n" + LogUtil.printHashTable(data));
        }
    }
}
