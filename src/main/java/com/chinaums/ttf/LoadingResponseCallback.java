/*
 * Hands response bytes, together with realNameUpdateData, to ActivityTtfCashIn.handleResponse,
 * then clears the loading indicator.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.util.Common;

final class LoadingResponseCallback implements ICallBack {
    final ActivityTtfCashIn cashIn;

    LoadingResponseCallback(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public void handleData(byte[] data) {
        cashIn.handleResponse(data, cashIn.realNameUpdateData);
        // Cancelled only after handleResponse returns, so the indicator stays up while the reply
        // is processed.
        Common.cancelLoading();
    }
}
