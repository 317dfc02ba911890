/*
 * Passes the raw bytes of a balance query response to the activity, which processes them with its
 * update_Account handler.
 */
package com.lanberix.chinaums.user.pay;

import com.welbera.chinaums.common.callback.ICallBack;

class BalanceQueryCallback implements ICallBack {

    final ActivityAccountPay activity;

    BalanceQueryCallback(ActivityAccountPay activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] result) {
        activity.handleResponse(result, activity.update_Account);
    }
}
