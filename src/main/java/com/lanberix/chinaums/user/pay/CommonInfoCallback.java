/*
 * Passes the raw bytes of the common info response to the activity, which processes them with its
 * iUpdateDataGetTimeStamp handler.
 */
package com.lanberix.chinaums.user.pay;

import com.welbera.chinaums.common.callback.ICallBack;

class CommonInfoCallback implements ICallBack {
    final ActivityAccountPay activity;

    CommonInfoCallback(ActivityAccountPay activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] result) {
        activity.handleResponse(result, activity.iUpdateDataGetTimeStamp);
    }
}
