/*
 * Passes raw response bytes to ActivityTtfSetCard.handleResponse, paired with the bindUpdate
 * handler.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class SetCardRecordCallBack implements ICallBack {

    final ActivityTtfSetCard activity;

    SetCardRecordCallBack(ActivityTtfSetCard action) {
        this.activity = action;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.bindUpdate);
    }

}
