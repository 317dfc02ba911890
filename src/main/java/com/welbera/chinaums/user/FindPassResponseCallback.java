package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

import de.akquinet.android.androlog.Log;

/**
 * Logs the call, then passes the reply bytes through handleResponse to update.
 */
class FindPassResponseCallback implements ICallBack {
    final ActivityRegister self;

    FindPassResponseCallback(ActivityRegister activity) {
        self = activity;
    }

    @Override
    public void handleData(byte[] input) {
        Log.d("ActivityRegister", "FindPass.handleData()");
        self.handleResponse(input, self.update);
    }
}
