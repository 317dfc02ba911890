/*
 * Passes raw response bytes to the activity's handleResponse with bankListCallback, which then
 * processes the decoded reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class BindCardDataCallback implements ICallBack {
    final POSPassportBindCard activity;

    BindCardDataCallback(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.bankListCallback);
    }
}
