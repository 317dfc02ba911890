/*
 * Routes the login response body to the activity. A null body runs the auto-login failure step
 * directly, and any other body goes to handleResponse with the activity's basicLoginUpdata
 * handler.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.callback.ICallBack;

class LoginCallback implements ICallBack {
    final BasicActivity activity;

    LoginCallback(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] bodyArray) {
        if (bodyArray == null) {
            activity.dealAfterAutoLoginFail();
        } else {
            activity.handleResponse(bodyArray, activity.basicLoginUpdata);
        }
    }
}
