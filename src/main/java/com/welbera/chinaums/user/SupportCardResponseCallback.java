/*
 * Passes reply bytes from the request to the activity's handleResponse together with its
 * resetUpdate handler.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class SupportCardResponseCallback implements ICallBack {
    final ActivityRegisterBefore self;

    SupportCardResponseCallback(ActivityRegisterBefore activity) {
        self = activity;
    }

    @Override
    public void handleData(byte[] input) {
        self.handleResponse(input, self.resetUpdate);
    }
}
