/*
 * Passes raw response bytes to ActivityTtfProfits.handleResponse, paired with the profitUpdate
 * handler that parses them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class ProfitsSummaryCallBack implements ICallBack {

    final ActivityTtfProfits activity;

    ProfitsSummaryCallBack(ActivityTtfProfits action) {
        this.activity = action;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.profitUpdate);
    }

}
