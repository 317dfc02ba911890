/*
 * Forwards raw response bytes to ActivityGetSecretKey.handleResponse, choosing queryUpdater as the
 * handler that receives the outcome.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class SecretKeyErrorCallBack implements ICallBack {

    final ActivityGetSecretKey activity;

    SecretKeyErrorCallBack(ActivityGetSecretKey outerInstance) {
        this.activity = outerInstance;
    }


    @Override
    public void handleData(byte[] resule) {
        activity.handleResponse(resule, activity.queryUpdater);
    }
}
