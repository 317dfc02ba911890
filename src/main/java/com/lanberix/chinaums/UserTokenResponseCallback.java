/*
 * Network callback that forwards the response bytes to the activity's handleResponse and routes
 * the parsed result to the activity's statusUpdater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class UserTokenResponseCallback implements ICallBack {
    final TestActivityUserTokenInterface activity;

    UserTokenResponseCallback(TestActivityUserTokenInterface activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.statusUpdater);
    }
}
