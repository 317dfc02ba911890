/*
 * Hands response bytes, together with changeCardUpdateData, to ActivityTtfCashIn.handleResponse
 * for processing.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class CashInResponseCallbackS implements ICallBack {
    final ActivityTtfCashIn cashIn;

    CashInResponseCallbackS(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public void handleData(byte[] data) {
        cashIn.handleResponse(data, cashIn.changeCardUpdateData);
    }
}
