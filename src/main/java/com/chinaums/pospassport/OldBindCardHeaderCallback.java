/*
 * Passes raw response bytes to the activity's handleResponse with profileUpdater, which then
 * processes the decoded reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class OldBindCardHeaderCallback implements ICallBack {
    final POSPassportBindCard_old activity;

    OldBindCardHeaderCallback(POSPassportBindCard_old posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.profileUpdater);
    }
}
