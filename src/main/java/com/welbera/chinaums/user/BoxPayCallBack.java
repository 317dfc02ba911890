/*
 * Forwards raw response bytes to ActivityBoxPay.handleResponse, choosing that activity's
 * queryUpdater as the handler that receives the outcome.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class BoxPayCallBack implements ICallBack {

    final ActivityBoxPay activity;

    BoxPayCallBack(ActivityBoxPay outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.queryUpdater);
    }
}
