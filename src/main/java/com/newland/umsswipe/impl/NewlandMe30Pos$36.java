/*
 * Keeps a result code and result data string fixed at construction and, when run, passes both in
 * that order to the pos delegate's onReturnAuthenticateDeviceResult, skipping the call if the
 * delegate is null.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$36 implements Runnable {
    final String resultCode;
    final String resultData;
    final NewlandMe30Pos pos;

    NewlandMe30Pos$36(NewlandMe30Pos pos, String resultCode, String resultData) {
        this.pos = pos;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    @Override
    public void run() {
        if (this.pos.umsSwipeBasicDelegate != null) {
            this.pos.umsSwipeBasicDelegate.onReturnAuthenticateDeviceResult(this.resultCode, this.resultData);
        }
    }
}
