/*
 * Turns a pull-to-refresh gesture on ActivityTtf into a new account-info request.
 */
package com.chinaums.ttf;

import cn.welbera.listview.RefreshableListView.OnRefreshListener;

class TtfRefreshListener implements OnRefreshListener {

    final ActivityTtf activity;

    TtfRefreshListener(ActivityTtf action) {
        this.activity = action;
    }

    @Override
    public void onRefresh() {
        activity.fetchAccountInfo();
    }

}
