/*
 * Forwards the raw response bytes to ActivityTtfProfits.handleResponse together with its
 * sevenDayRateUpdate updater; nothing is parsed here.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 收益详情请求回调
 */
final class ProfitDetailCallback implements ICallBack {

    final ActivityTtfProfits profits;

    ProfitDetailCallback(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    public final void handleData(byte[] arg0) {
        profits.handleResponse(arg0, profits.sevenDayRateUpdate);
    }
}
