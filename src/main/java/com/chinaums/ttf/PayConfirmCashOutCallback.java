package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the cash-out response bytes through the activity's shared handler to cashOutFastUpdate.
 */
final class PayConfirmCashOutCallback implements ICallBack {
    final ActivityTtfPayConfirm activity;

    PayConfirmCashOutCallback(ActivityTtfPayConfirm activityTtfPayConfirm) {
        this.activity = activityTtfPayConfirm;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.cashOutFastUpdate);
    }
}
