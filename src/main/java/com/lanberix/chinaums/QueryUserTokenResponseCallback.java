/*
 * Network callback that hands the response bytes to the activity's handleResponse and routes the
 * parsed result to the activity's verifyCardUpdater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class QueryUserTokenResponseCallback implements ICallBack {
    final TestActivityUserTokenInterface activity;

    QueryUserTokenResponseCallback(TestActivityUserTokenInterface activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.verifyCardUpdater);
    }
}
