/*
 * Relays raw response bytes to ActivityCardPayConfirm.handleResponse together with the activity's
 * creditCardUpdate handler, leaving all parsing to the activity side.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class CardPayConfirmCallBack implements ICallBack {
    final ActivityCardPayConfirm activity;

    CardPayConfirmCallBack(ActivityCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data,
                activity.creditCardUpdate);
    }
}
