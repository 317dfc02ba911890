/*
 * Passes raw response bytes to the activity's handleResponse with cardTypeUpdater, which then
 * processes the decoded reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class OldBindCardDataCallback implements ICallBack {
    final POSPassportBindCard_old activity;

    OldBindCardDataCallback(POSPassportBindCard_old posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.cardTypeUpdater);
    }
}
