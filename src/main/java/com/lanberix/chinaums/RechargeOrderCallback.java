/*
 * Passes raw response bytes to the activity's handleResponse along with its payUpdater field, and
 * does nothing else at all.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class RechargeOrderCallback implements ICallBack {
    final ActivityVARechargeConfirm activity;

    RechargeOrderCallback(ActivityVARechargeConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.payUpdater);
    }

}
