package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the cash-out response bytes through the older screen's shared handler to
 * cashOutFastUpdate.
 */
final class PayConfirmOldCashOutCallback implements ICallBack {
    final ActivityTtfPayConfirmOld activity;

    PayConfirmOldCashOutCallback(ActivityTtfPayConfirmOld activityTtfPayConfirmOld) {
        this.activity = activityTtfPayConfirmOld;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.cashOutFastUpdate);
    }
}
