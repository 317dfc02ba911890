/*
 * Forwards raw response bytes to ActivityLogin.handleResponse, choosing secretKeyUpdater as the
 * handler that receives the outcome.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class LoginSecretKeyCallBack implements ICallBack {

    final ActivityLogin activity;

    LoginSecretKeyCallBack(ActivityLogin outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public void handleData(byte[] bytes) {
        activity.handleResponse(bytes, activity.secretKeyUpdater);
    }
}
