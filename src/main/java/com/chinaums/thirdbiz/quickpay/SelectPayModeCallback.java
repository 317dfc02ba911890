/*
 * Routes raw response bytes to ActivitySelectPayMode.handleResponse, naming balanceUpdate as the
 * handler for the decoded result.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

class SelectPayModeCallback implements ICallBack {
    final ActivitySelectPayMode activity;

    SelectPayModeCallback(ActivitySelectPayMode activitySelectPayMode) {
        activity = activitySelectPayMode;
    }

    @Override
    public void handleData(byte data[]) {
        activity.handleResponse(data, activity.balanceUpdate);
    }
}
