/*
 * Forwards the raw response bytes to ActivityTtfProfits.handleResponse together with its
 * profitPerTenThousandUpdate updater; nothing is parsed here.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 查看7日年化收益率请求回调
 */
final class ProfitRateCallback implements ICallBack {

    final ActivityTtfProfits profits;

    ProfitRateCallback(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    public final void handleData(byte[] arg0) {
        profits.handleResponse(arg0, profits.profitPerTenThousandUpdate);
    }
}
