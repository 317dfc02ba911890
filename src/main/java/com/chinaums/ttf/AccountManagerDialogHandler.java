/*
 * Dialog action that, when fired, asks the ActivityTtfAccountManager it holds to send its cancel
 * request through requestTtfCancel.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.util.HandleDialogData;

final class AccountManagerDialogHandler implements HandleDialogData {
    final ActivityTtfAccountManager tm;

    AccountManagerDialogHandler(ActivityTtfAccountManager am) {
        this.tm = am;
    }

    @Override
    public void handle() {
        tm.requestTtfCancel();
    }
}
