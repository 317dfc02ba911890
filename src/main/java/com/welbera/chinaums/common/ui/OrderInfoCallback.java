/*
 * Passes the raw order info reply to handleResponse, which checks the header and hands the body to
 * iUpdateDataGetOrderInfo, an OrderInfoUpdate.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.callback.ICallBack;

class OrderInfoCallback implements ICallBack {

    final BasicActivity activity;

    OrderInfoCallback(BasicActivity activity){
        this.activity = activity ;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.iUpdateDataGetOrderInfo);
    }
}
