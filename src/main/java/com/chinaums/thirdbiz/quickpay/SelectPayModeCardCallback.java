/*
 * Routes raw response bytes to ActivitySelectPayMode.handleResponse, naming payMethodsUpdate as
 * the handler for the decoded result.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

class SelectPayModeCardCallback implements ICallBack {
    final ActivitySelectPayMode activity;

    SelectPayModeCardCallback(ActivitySelectPayMode activitySelectPayMode) {
        activity = activitySelectPayMode;
    }

    @Override
    public void handleData(byte data[]) {
        activity.handleResponse(data, activity.payMethodsUpdate);
    }
}
