package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class WelcomeEmptyCallback implements ICallBack {
    final WelcomActivity activity;

    WelcomeEmptyCallback(WelcomActivity welcomactivity) {
        this.activity = welcomactivity;
    }

    @Override
    public void handleData(byte[] abyte0) {
    }
}
