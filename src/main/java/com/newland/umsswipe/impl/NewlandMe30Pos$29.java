/*
 * Bundles a success flag, an APDU string and its length and, when run, passes them to the pos
 * delegate's onReturnApduResult if a delegate is set.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$29 implements Runnable {
    final boolean success;
    final String apdu;
    final int apduLength;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$29(NewlandMe30Pos pos, boolean success, String apdu, int apduLength) {
        this.pos = pos;
        this.success = success;
        this.apdu = apdu;
        this.apduLength = apduLength;
    }

    @Override
    public void run() {
        // The length is forwarded as given; nothing here checks it against the string.
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnApduResult(this.success, this.apdu, this.apduLength);
        }
    }
}
