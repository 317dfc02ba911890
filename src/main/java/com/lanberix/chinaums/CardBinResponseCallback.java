/*
 * Network callback that forwards the raw response bytes to the activity's handleResponse and pairs
 * them with the activity's loginUpdater, which interprets the result.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class CardBinResponseCallback implements ICallBack {
    final TestActivityUserTokenInterface activity;

    CardBinResponseCallback(TestActivityUserTokenInterface activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.loginUpdater);
    }
}
