package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class DataResponseCallback implements ICallBack {
    final TestActivityUserTokenInterface activity;

    DataResponseCallback(TestActivityUserTokenInterface testactivityusertokeninterface) {
        this.activity = testactivityusertokeninterface;
    }

    @Override
    public void handleData(byte[] abyte0) {
        activity.handleResponse(abyte0, activity.smsUpdater);
    }
}
