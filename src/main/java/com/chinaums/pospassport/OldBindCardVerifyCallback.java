/*
 * Passes raw response bytes to the activity's handleResponse with bindCardUpdater, which then
 * processes the decoded reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class OldBindCardVerifyCallback implements ICallBack {
    final POSPassportBindCard_old activity;

    OldBindCardVerifyCallback(POSPassportBindCard_old posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.bindCardUpdater);
    }
}
