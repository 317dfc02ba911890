/*
 * Forwards the raw response bytes to ActivityTtfProfits.handleResponse together with its
 * dailyProfitUpdate updater; nothing is parsed here.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 收益Item请求回调
 *
 */
final class ProfitsListCallback implements ICallBack {

    final ActivityTtfProfits profits;

    ProfitsListCallback(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    public final void handleData(byte[] arg0) {
        profits.handleResponse(arg0, profits.dailyProfitUpdate);
    }
}
