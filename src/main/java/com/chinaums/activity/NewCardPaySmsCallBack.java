/*
 * Passes raw response bytes to ActivityNewCardPayConfirm.handleResponse together with the
 * activity's quickPaySmsUpdate handler.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class NewCardPaySmsCallBack implements ICallBack {
    final ActivityNewCardPayConfirm activity;

    NewCardPaySmsCallBack(ActivityNewCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.quickPaySmsUpdate);
    }
}
