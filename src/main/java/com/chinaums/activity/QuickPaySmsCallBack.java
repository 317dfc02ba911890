/*
 * Passes raw response bytes to ActivityQuickPayVerifyInfo.handleResponse together with the
 * activity's smsUpdateHandler.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class QuickPaySmsCallBack implements ICallBack {
    final ActivityQuickPayVerifyInfo activity;

    QuickPaySmsCallBack(ActivityQuickPayVerifyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.smsUpdateHandler);
    }
}
