/*
 * Forwards the raw response bytes to ActivityTtfProfits.handleResponse together with the
 * activity's cashInPageUpdate updater.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 转入收益记录请求回调
 */
final class CashInsCallback implements ICallBack {

    final ActivityTtfProfits profits;

    CashInsCallback(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    public final void handleData(byte[] arg0) {
        profits.handleResponse(arg0, profits.cashInPageUpdate);
    }
}
