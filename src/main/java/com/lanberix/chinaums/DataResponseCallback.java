package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class DataResponseCallback implements ICallBack {
    final TestActivityUserTokenInterface activity;

    DataResponseCallback(TestActivityUserTokenInterface activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] abyte0) {
        activity.handleResponse(abyte0, activity.smsUpdater);
    }
}
