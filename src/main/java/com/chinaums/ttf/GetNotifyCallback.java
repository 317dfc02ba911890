/*
 * Passes received response bytes to ActivityTtfManager's handleResponse together with the
 * activity's getNotifyUpdater, which then gets the parsed result.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class GetNotifyCallback implements ICallBack {
    final ActivityTtfManager activity;

    GetNotifyCallback(ActivityTtfManager activityTtfManager) {
        this.activity = activityTtfManager;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.getNotifyUpdater);
    }
}
