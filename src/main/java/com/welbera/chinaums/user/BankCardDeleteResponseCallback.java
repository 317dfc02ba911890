/*
 * Network callback for the unbind request. It passes the raw reply bytes to the activity's
 * handleResponse with its unbindUpdate handler.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class BankCardDeleteResponseCallback implements ICallBack {

    final BankCardListActivity activity;

    BankCardDeleteResponseCallback(BankCardListActivity a){
        activity = a;
    }

    @Override
    public void handleData(byte[] res) {
        activity.handleResponse(res, activity.unbindUpdate);
    }
}
