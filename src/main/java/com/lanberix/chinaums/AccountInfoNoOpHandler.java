/*
 * Dialog action holding an AccountInfoPage reference whose handle method does no work when
 * triggered.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class AccountInfoNoOpHandler implements HandleDialogData {
    final AccountInfoPage page;

    AccountInfoNoOpHandler(AccountInfoPage page) {
        this.page = page;
    }

    @Override
    public void handle() {
    }
}
