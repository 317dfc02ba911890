/*
 * Receives the raw auto-login reply. A null reply goes straight to the auto-login failure path;
 * any other reply is checked by handleResponse and passed on to basicLoginUpdata.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.callback.ICallBack;

class AutoLoginCallback implements ICallBack {

    final BasicActivity activity;

    AutoLoginCallback(BasicActivity activity){
        this.activity = activity ;
    }

    @Override
    public void handleData(byte[] response) {
        if (response == null) {
            activity.dealAfterAutoLoginFail();
        } else {
            activity.handleResponse(response, activity.basicLoginUpdata);
        }
    }
}
