/*
 * Forwards the raw response bytes to ActivityTtfProfits.handleResponse together with its
 * profitsRequest updater.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 我的收益数据请求回调
 */
final class ProfitsCallback implements ICallBack {

    final ActivityTtfProfits profits;

    ProfitsCallback(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    public final void handleData(byte[] arg0) {
        profits.handleResponse(arg0, profits.profitsRequest);
    }
}
