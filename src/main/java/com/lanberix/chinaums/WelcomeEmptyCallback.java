/*
 * Network callback for the welcome activity that discards whatever response bytes it receives.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class WelcomeEmptyCallback implements ICallBack {
    final WelcomActivity activity;

    WelcomeEmptyCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
    }
}
