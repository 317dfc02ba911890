/*
 * Links the refreshable list's pull gesture to AccountManager.refreshUserInfo; the listener holds
 * no state besides the manager.
 */
package com.lanberix.chinaums;

import cn.welbera.listview.RefreshableListView;

class AccountRefreshListener implements RefreshableListView.OnRefreshListener {
    final AccountManager accountManager;

    AccountRefreshListener(AccountManager manager) {
        accountManager = manager;
    }

    @Override
    public void onRefresh() {
        accountManager.refreshUserInfo();
    }
}
