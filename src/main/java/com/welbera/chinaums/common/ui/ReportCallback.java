/*
 * Passes the raw report key reply to handleResponse, which hands the body to reportUi, a
 * ReportUpdate.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.callback.ICallBack;

class ReportCallback implements ICallBack {

    final BasicActivity activity;

    ReportCallback(BasicActivity activity){
        this.activity = activity ;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.reportUi);
    }
}
