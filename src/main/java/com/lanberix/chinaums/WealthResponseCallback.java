/*
 * Network callback that passes the response bytes to WealthActivity.handleResponse, pairing them
 * with the activity's refreshTokenUpdater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class WealthResponseCallback implements ICallBack {
    final WealthActivity activity;

    WealthResponseCallback(WealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.refreshTokenUpdater);
    }
}
