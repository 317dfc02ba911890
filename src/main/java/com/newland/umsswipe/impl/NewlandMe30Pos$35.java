/*
 * Holds a device-info table and, when run, passes it to the pos delegate's onReturnDeviceInfo if a
 * delegate is set.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30Pos$35 implements Runnable {
    final Hashtable deviceInfo;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$35(NewlandMe30Pos pos, Hashtable deviceInfo) {
        this.pos = pos;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        // Only the table reference is stored, so changes made to it before run executes are what
        // the delegate sees.
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnDeviceInfo(this.deviceInfo);
        }
    }
}
