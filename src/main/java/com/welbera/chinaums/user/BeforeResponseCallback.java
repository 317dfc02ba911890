/*
 * Forwards reply bytes from a request to the activity's handleResponse, paired with that
 * activity's ipasswordDynamic update handler.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class BeforeResponseCallback implements ICallBack {
    final ActivityRegisterBefore self;

    BeforeResponseCallback(ActivityRegisterBefore activity) {
        self = activity;
    }

    @Override
    public void handleData(byte[] input) {
        self.handleResponse(input, self.ipasswordDynamic);
    }
}
