/*
 * Passes the raw private key reply to handleResponse, which hands the body to updateUi, a
 * PrivateKeyUpdate.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.callback.ICallBack;

class PrivateKeyCallback implements ICallBack {

    final BasicActivity activity;

    PrivateKeyCallback(BasicActivity activity){
        this.activity = activity ;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.updateUi);
    }
}
