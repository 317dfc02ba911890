package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the cash-in response bytes through the older screen's shared handler to cashInUpdate.
 */
final class PayConfirmOldCashInCallback implements ICallBack {
    final ActivityTtfPayConfirmOld activity;

    PayConfirmOldCashInCallback(ActivityTtfPayConfirmOld activityTtfPayConfirmOld) {
        this.activity = activityTtfPayConfirmOld;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.cashInUpdate);
    }
}
