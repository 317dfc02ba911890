/*
 * Forwards raw response bytes to ActivityLogin.handleResponse, choosing extraUpdateData as the
 * handler that receives the outcome.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class LoginStatusCallBack implements ICallBack {

    final ActivityLogin activity;

    LoginStatusCallBack(ActivityLogin outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.extraUpdateData);
    }
}
