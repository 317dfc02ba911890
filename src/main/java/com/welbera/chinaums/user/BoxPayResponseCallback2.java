/*
 * Passes reply bytes from the network layer to ActivityBoxPay.handleResponse, pairing them with
 * the activity's plugCheckUpdater as handler of the decoded result.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class BoxPayResponseCallback2 implements ICallBack {
    final ActivityBoxPay activity;

    BoxPayResponseCallback2(ActivityBoxPay activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.plugCheckUpdater);
    }
}
