/*
 * Passes received response bytes to ActivityTtfManager's handleResponse along with the activity's
 * setNotifyUpdater, which receives the parsed result.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class SetNotifyCallback implements ICallBack {
    final ActivityTtfManager activity;

    SetNotifyCallback(ActivityTtfManager activityTtfManager) {
        this.activity = activityTtfManager;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.setNotifyUpdater);
    }
}
