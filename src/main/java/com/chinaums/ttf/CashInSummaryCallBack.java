/*
 * Passes raw response bytes to ActivityTtfProfits.handleResponse, paired with its dailyUpdate
 * handler, which turns them into screen updates.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class CashInSummaryCallBack implements ICallBack {

    final ActivityTtfProfits activity;

    CashInSummaryCallBack(ActivityTtfProfits action) {
        this.activity = action;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.dailyUpdate);
    }

}
