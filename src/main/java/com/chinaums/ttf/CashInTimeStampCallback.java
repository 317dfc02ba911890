/*
 * Forwards the response bytes it receives to ActivityTtfPayConfirm's handleResponse, with that
 * activity's cashInTimeStampUpdater as the receiver of the parsed result.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class CashInTimeStampCallback implements ICallBack {
    final ActivityTtfPayConfirm activity;

    CashInTimeStampCallback(ActivityTtfPayConfirm activityTtfPayConfirm) {
        this.activity = activityTtfPayConfirm;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.cashInTimeStampUpdater);
    }
}
