/*
 * Passes raw response bytes to the activity's handleResponse with smsCodeUpdater, which then
 * processes the decoded reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class OldBindCardStatusCallback implements ICallBack {
    final POSPassportBindCard_old activity;

    OldBindCardStatusCallback(POSPassportBindCard_old posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.smsCodeUpdater);
    }
}
