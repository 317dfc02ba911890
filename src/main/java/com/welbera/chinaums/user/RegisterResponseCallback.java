/*
 * Passes reply bytes from the registration request to the activity's handleResponse together with
 * its passUpdate handler.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class RegisterResponseCallback implements ICallBack {
    final ActivityRegister self;

    RegisterResponseCallback(ActivityRegister activity) {
        self = activity;
    }

    @Override
    public void handleData(byte[] input) {
        self.handleResponse(input, self.passUpdate);
    }
}
