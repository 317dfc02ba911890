/*
 * Passes raw response bytes to ActivityQuickPayVerifyInfo.handleResponse together with the
 * activity's verifyUpdateHandler.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class QuickPayVerifyCallBack implements ICallBack {
    final ActivityQuickPayVerifyInfo activity;

    QuickPayVerifyCallBack(ActivityQuickPayVerifyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.verifyUpdateHandler);
    }
}
