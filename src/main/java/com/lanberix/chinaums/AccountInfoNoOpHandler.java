package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class AccountInfoNoOpHandler implements HandleDialogData {
    final AccountInfoPage page;

    AccountInfoNoOpHandler(AccountInfoPage accountinfopage) {
        this.page = accountinfopage;
    }

    @Override
    public void handle() {
    }
}
