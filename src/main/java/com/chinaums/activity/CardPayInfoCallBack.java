/*
 * Passes raw response bytes to ActivityCardPayConfirm.handleResponse together with the activity's
 * payInfoUpdate handler.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class CardPayInfoCallBack implements ICallBack {
    final ActivityCardPayConfirm activity;

    CardPayInfoCallBack(ActivityCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.payInfoUpdate);
    }
}
