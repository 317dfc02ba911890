/*
 * Routes reply bytes into ActivityFindPass.handleResponse, naming the activity's submitUpdater as
 * the handler of the decoded result.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class FindPassSecondCallback implements ICallBack {
    final ActivityFindPass activity;

    FindPassSecondCallback(ActivityFindPass activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.submitUpdater);
    }
}
