/*
 * Passes a raw bind-card response body to the activity's handleResponse, paired with that
 * activity's updateCallback so the decoded result reaches the updater.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.callback.ICallBack;

class BankCardBindCallback implements ICallBack {
    final BankCardBindActivity activity;

    BankCardBindCallback(BankCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] bodyArray) {
        activity.handleResponse(bodyArray, activity.updateCallback);
    }
}
