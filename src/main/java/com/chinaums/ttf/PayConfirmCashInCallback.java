package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the cash-in response bytes through the activity's shared handler to cashInUpdate.
 */
final class PayConfirmCashInCallback implements ICallBack {
    final ActivityTtfPayConfirm activity;

    PayConfirmCashInCallback(ActivityTtfPayConfirm activityTtfPayConfirm) {
        this.activity = activityTtfPayConfirm;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.cashInUpdate);
    }
}
