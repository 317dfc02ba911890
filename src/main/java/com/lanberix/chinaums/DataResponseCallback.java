/*
 * Network callback that passes the response bytes to the activity's handleResponse together with
 * its smsUpdater, which then receives the parsed outcome.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class DataResponseCallback implements ICallBack {
    final TestActivityUserTokenInterface activity;

    DataResponseCallback(TestActivityUserTokenInterface activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.smsUpdater);
    }
}
