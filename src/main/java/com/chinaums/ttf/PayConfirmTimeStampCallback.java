package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the timestamp response bytes through the activity's shared handler to commonInfoUpdate.
 */
final class PayConfirmTimeStampCallback implements ICallBack {
    final ActivityTtfPayConfirm activity;

    PayConfirmTimeStampCallback(ActivityTtfPayConfirm activityTtfPayConfirm) {
        this.activity = activityTtfPayConfirm;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.commonInfoUpdate);
    }
}
