/*
 * Passes raw response bytes to ActivityTtf.handleResponse, paired with its fundUpdater handler.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class TtfDetailCallBack implements ICallBack {

    final ActivityTtf activity;

    TtfDetailCallBack(ActivityTtf action) {
        this.activity = action;
    }

    @Override
    public void handleData(byte[] response) {
        activity.handleResponse(response, activity.fundUpdater);
    }

}
