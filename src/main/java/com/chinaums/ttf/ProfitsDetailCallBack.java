/*
 * Passes raw response bytes to ActivityTtfProfits.handleResponse, paired with the fundUpdate
 * handler that parses them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class ProfitsDetailCallBack implements ICallBack {

    final ActivityTtfProfits activity;

    ProfitsDetailCallBack(ActivityTtfProfits action) {
        this.activity = action;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.fundUpdate);
    }

}
