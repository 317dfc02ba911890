/*
 * Passes the raw response bytes of an ActivityAddCard request to the activity's handleResponse,
 * with updateCallback as the handler.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

class AddCardCallback implements ICallBack {
    final ActivityAddCard activity;

    AddCardCallback(ActivityAddCard activityAddCard) {
        activity = activityAddCard;
    }

    @Override
    public void handleData(byte data[]) {
        activity.handleResponse(data, activity.updateCallback);
    }
}
