/*
 * Hands response bytes, together with fundsUpdateData, to ActivityTtfCashIn.handleResponse for
 * processing.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class CashInResponseCallback implements ICallBack {
    final ActivityTtfCashIn cashIn;

    CashInResponseCallback(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public void handleData(byte[] data) {
        cashIn.handleResponse(data, cashIn.fundsUpdateData);
    }
}
