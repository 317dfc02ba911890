/*
 * Clears the entered password on ActivityTtfPayConfirm for any message it receives; the message's
 * what and contents are ignored.
 */
package com.chinaums.ttf;

import android.os.Handler;
import android.os.Message;

final class PayConfirmHandler extends Handler {
    final ActivityTtfPayConfirm activity;

    PayConfirmHandler(ActivityTtfPayConfirm activityTtfPayConfirm) {
        this.activity = activityTtfPayConfirm;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.clearPassword();
    }
}
