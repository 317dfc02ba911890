/*
 * Passes raw response bytes to ActivityTtfSetCard.handleResponse, paired with the agreementUpdate
 * handler.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class SetCardListCallBack implements ICallBack {

    final ActivityTtfSetCard activity;

    SetCardListCallBack(ActivityTtfSetCard action) {
        this.activity = action;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.agreementUpdate);
    }

}
