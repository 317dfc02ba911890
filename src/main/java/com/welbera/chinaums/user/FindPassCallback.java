/*
 * Receives reply bytes for the find-password check step, logs the call under ActivityFindPass.TAG,
 * and passes the bytes to handleResponse with checkUpdater.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

import de.akquinet.android.androlog.Log;

class FindPassCallback implements ICallBack {
    final ActivityFindPass activity;

    FindPassCallback(ActivityFindPass activityFindPass) {
        this.activity = activityFindPass;
    }

    @Override
    public void handleData(byte[] data) {
        Log.d(ActivityFindPass.TAG, "FindPass.handleData()");
        this.activity.handleResponse(data, this.activity.checkUpdater);
    }
}
