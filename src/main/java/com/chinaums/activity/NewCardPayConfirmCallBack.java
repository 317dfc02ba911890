/*
 * Passes raw response bytes to ActivityNewCardPayConfirm.handleResponse together with the
 * activity's debitCardUpdate handler.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class NewCardPayConfirmCallBack implements ICallBack {
    final ActivityNewCardPayConfirm activity;

    NewCardPayConfirmCallBack(ActivityNewCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.debitCardUpdate);
    }
}
