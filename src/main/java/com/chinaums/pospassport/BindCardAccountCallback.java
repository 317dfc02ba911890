/*
 * Receives raw response bytes and passes them to the activity's handleResponse with
 * cityUpdateCallback, which then processes the decoded reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class BindCardAccountCallback implements ICallBack {
    final POSPassportBindCard activity;

    BindCardAccountCallback(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.cityUpdateCallback);
    }
}
