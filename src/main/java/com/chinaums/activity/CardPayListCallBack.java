/*
 * Sends raw response bytes to ActivityCardPayList.handleResponse together with the activity's
 * deleteCardUpdate handler.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class CardPayListCallBack implements ICallBack {
    final ActivityCardPayList activity;

    CardPayListCallBack(ActivityCardPayList activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.deleteCardUpdate);
    }
}
