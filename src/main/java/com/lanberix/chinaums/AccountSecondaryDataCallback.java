/*
 * Passes response bytes to AccountManager.handleResponse with refreshUpdater; unlike
 * AccountDataCallback, it leaves the list's refresh header untouched.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class AccountSecondaryDataCallback implements ICallBack {
    final AccountManager accountManager;

    AccountSecondaryDataCallback(AccountManager manager) {
        accountManager = manager;
    }

    @Override
    public void handleData(byte[] data) {
        accountManager.handleResponse(data, accountManager.refreshUpdater);
    }
}
