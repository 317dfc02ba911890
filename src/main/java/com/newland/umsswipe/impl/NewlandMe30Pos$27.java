/*
 * Bundles a power-on result, a flag, two strings and a length, and, when run, hands all four
 * unchanged to the pos delegate's onReturnPowerOnIccResult.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$27 implements Runnable {
    final boolean success;
    final String data;
    final String extraData;
    final int dataLength;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$27(NewlandMe30Pos pos, boolean success, String data, String extraData, int dataLength) {
        this.pos = pos;
        this.success = success;
        this.data = data;
        this.extraData = extraData;
        this.dataLength = dataLength;
    }

    @Override
    public void run() {
        // The delegate is read when run executes, not at construction, so the one set at that
        // moment gets the result.
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnPowerOnIccResult(this.success, this.data, this.extraData, this.dataLength);
        }
    }
}
