/*
 * Passes raw response bytes to AccountManager.handleResponse with refreshCallBack.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class AccountDataCallback implements ICallBack {
    final AccountManager accountManager;

    AccountDataCallback(AccountManager manager) {
        accountManager = manager;
    }

    @Override
    public void handleData(byte[] data) {
        // The header is reset only while a refresh is active, so a plain load leaves it alone.
        if (accountManager.accountList.isRefreshing())
            accountManager.accountList.resetHeader();
        accountManager.handleResponse(data, accountManager.refreshCallBack);
    }
}
