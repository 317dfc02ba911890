package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class UserTokenResponseCallback implements ICallBack {
    final TestActivityUserTokenInterface activity;

    UserTokenResponseCallback(TestActivityUserTokenInterface testactivityusertokeninterface) {
        this.activity = testactivityusertokeninterface;
    }

    @Override
    public void handleData(byte[] abyte0) {
        activity.handleResponse(abyte0, activity.statusUpdater);
    }
}
