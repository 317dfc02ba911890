/*
 * Passes raw response bytes to ActivityQuickPayVerifyInfo.handleResponse together with the
 * activity's cardInfoUpdateHandler.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class QuickPayCardInfoCallBack implements ICallBack {
    final ActivityQuickPayVerifyInfo activity;

    QuickPayCardInfoCallBack(ActivityQuickPayVerifyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.cardInfoUpdateHandler);
    }
}
