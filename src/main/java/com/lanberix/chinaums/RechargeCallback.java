/*
 * Passes raw response bytes to the activity's handleResponse along with its updater field, and
 * does nothing else.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class RechargeCallback implements ICallBack {
    final ActivityVARecharge activity;

    RechargeCallback(ActivityVARecharge activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.updater);
    }

}
