package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.ICallBack;

final class ResetPayPwdRawCallback implements ICallBack {
    final ActivityResetPayPwd activity;

    ResetPayPwdRawCallback(ActivityResetPayPwd activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        // Raw reply bytes go to the activity, which routes them to verifyUpdater.
        activity.handleResponse(data, activity.verifyUpdater);
    }
}
