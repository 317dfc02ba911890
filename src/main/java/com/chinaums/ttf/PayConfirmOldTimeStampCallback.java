package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the timestamp response bytes through the older screen's shared handler to
 * commonInfoUpdate.
 */
final class PayConfirmOldTimeStampCallback implements ICallBack {
    final ActivityTtfPayConfirmOld activity;

    PayConfirmOldTimeStampCallback(ActivityTtfPayConfirmOld activityTtfPayConfirmOld) {
        this.activity = activityTtfPayConfirmOld;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.commonInfoUpdate);
    }
}
