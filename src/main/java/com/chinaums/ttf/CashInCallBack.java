/*
 * Receives the raw response bytes of a request and passes them, together with the activity's
 * cardInfoUpdater, to ActivityTtfCashIn.handleResponse, which decodes them and applies them to the
 * screen.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class CashInCallBack implements ICallBack {

    final ActivityTtfCashIn activity;

    CashInCallBack(ActivityTtfCashIn action) {
        this.activity = action;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.cardInfoUpdater);
    }

}
