/*
 * Forwards raw response bytes to ActivityLogin.handleResponse, choosing submitUpdater as the
 * handler that receives the outcome.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class LoginSubmitCallBack implements ICallBack {

    final ActivityLogin activity;

    LoginSubmitCallBack(ActivityLogin outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public void handleData(byte[] bytes) {
        activity.handleResponse(bytes, activity.submitUpdater);
    }
}
