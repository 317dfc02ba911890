/*
 * Forwards raw response bytes to ActivityGetSecretKey.handleResponse, choosing verifyUpdater as
 * the handler that receives the outcome.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class SecretKeyCallBack implements ICallBack {

    final ActivityGetSecretKey activity;

    SecretKeyCallBack(ActivityGetSecretKey outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public void handleData(byte[] resule) {
        activity.handleResponse(resule, activity.verifyUpdater);

    }
}
