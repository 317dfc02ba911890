/*
 * Forwards raw response bytes to ActivityCreditPaymentsHistory.handleResponse, paired with the
 * activity's historyDataUpdata updater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class CreditHistoryDataCallback implements ICallBack {
    final ActivityCreditPaymentsHistory historyActivity;

    CreditHistoryDataCallback(ActivityCreditPaymentsHistory history) {
        historyActivity = history;
    }

    @Override
    public void handleData(byte[] data) {
        historyActivity.handleResponse(data, historyActivity.historyDataUpdata);
    }
}
