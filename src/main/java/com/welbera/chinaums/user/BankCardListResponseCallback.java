/*
 * Network callback for the bank-card list query. It hands the raw reply bytes to handleResponse
 * with the activity's queryUpdate handler.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class BankCardListResponseCallback implements ICallBack {

    final BankCardListActivity activity;

    BankCardListResponseCallback(BankCardListActivity a){
        activity = a;
    }

    @Override
    public void handleData(byte[] res) {
        activity.handleResponse(res, activity.queryUpdate);
    }
}
