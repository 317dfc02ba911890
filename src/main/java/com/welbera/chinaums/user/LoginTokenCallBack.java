/*
 * Forwards raw response bytes to ActivityLogin.handleResponse, choosing loginUpdata as the handler
 * that receives the outcome.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class LoginTokenCallBack implements ICallBack {
    final ActivityLogin activity;

    LoginTokenCallBack(ActivityLogin outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public void handleData(byte[] bytes) {
        activity.handleResponse(bytes, activity.loginUpdata);
    }
}
