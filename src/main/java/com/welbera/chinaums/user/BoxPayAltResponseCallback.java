/*
 * Hands raw reply bytes to ActivityBoxPay.handleResponse, pairing them with the activity's
 * toastUpdater so that updater handles the decoded result.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class BoxPayAltResponseCallback implements ICallBack {
    final ActivityBoxPay activity;

    BoxPayAltResponseCallback(ActivityBoxPay activityBoxPay) {
        this.activity = activityBoxPay;
    }

    @Override
    public void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.toastUpdater);
    }
}
