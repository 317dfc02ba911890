/*
 * Passes raw response bytes from ActivitySetPayPwd's timestamp request to handleResponse, with
 * updateListener as the handler.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

class SetPayPwdCallback implements ICallBack {
    final ActivitySetPayPwd activity;

    SetPayPwdCallback(ActivitySetPayPwd activitySetPayPwd) {
        activity = activitySetPayPwd;
    }

    @Override
    public void handleData(byte data[]) {
        activity.handleResponse(data, activity.updateListener);
    }
}
