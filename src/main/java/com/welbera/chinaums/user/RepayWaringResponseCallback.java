/*
 * Passes reply bytes from the request to the activity's handleResponse together with its
 * updateListener.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class RepayWaringResponseCallback implements ICallBack {
    final ActivityRepayWaring self;

    RepayWaringResponseCallback(ActivityRepayWaring activity) {
        self = activity;
    }

    @Override
    public void handleData(byte[] input) {
        self.handleResponse(input, self.updateListener);
    }
}
