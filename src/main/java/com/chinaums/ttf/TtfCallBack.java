/*
 * Handles the reply to the account-summary request on ActivityTtf. It stops a pending
 * pull-to-refresh and then passes the bytes to handleResponse together with accountInfoUpdater.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class TtfCallBack implements ICallBack {

    final ActivityTtf activity;

    TtfCallBack(ActivityTtf action) {
        this.activity = action;
    }

    @Override
    public void handleData(byte[] response) {
        // The header is reset before handing the data on, so the refresh indicator stops whether
        // the reply then succeeds or fails.
        if (activity.listView.isRefreshing()) {
            activity.listView.resetHeader();
        }
        activity.handleResponse(response, activity.accountInfoUpdater);
    }

}
