/*
 * Network callback for ActivityBoxPay's bind query. It forwards the raw reply bytes to
 * handleResponse with the activity's queryBindUpdater handler.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class BoxPayDataCallback implements ICallBack {

    final ActivityBoxPay activity;

    BoxPayDataCallback(ActivityBoxPay a){
        activity = a;
    }

    @Override
    public void handleData(byte[] res) {
        activity.handleResponse(res, activity.queryBindUpdater);
    }
}
