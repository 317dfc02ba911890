/*
 * Passes reply bytes to ActivityFindPass.handleResponse, pairing them with sendCodeUpdater so that
 * updater handles the decoded result.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class FindPassThirdCallback implements ICallBack{
    final ActivityFindPass activity;

    FindPassThirdCallback(ActivityFindPass activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.sendCodeUpdater);
    }
}
