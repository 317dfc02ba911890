/*
 * Passes raw response bytes to the activity's handleResponse with bankUpdateCallback, which then
 * processes the decoded reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class BindCardVerifyCallback implements ICallBack {
    final POSPassportBindCard activity;

    BindCardVerifyCallback(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.bankUpdateCallback);
    }
}
