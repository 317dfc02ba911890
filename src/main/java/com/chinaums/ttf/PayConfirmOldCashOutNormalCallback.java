package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the response bytes through the older screen's shared handler to cashOutNormalUpdate.
 */
final class PayConfirmOldCashOutNormalCallback implements ICallBack {
    final ActivityTtfPayConfirmOld activity;

    PayConfirmOldCashOutNormalCallback(ActivityTtfPayConfirmOld activityTtfPayConfirmOld) {
        this.activity = activityTtfPayConfirmOld;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.cashOutNormalUpdate);
    }
}
