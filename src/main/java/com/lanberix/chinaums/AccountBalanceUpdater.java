/*
 * Receives the account-balance response through the IUpdateData callbacks. Errors go to the
 * AccountManager toast. A successful payload is decoded into an AccountBalance, and its formatted
 * amount is written to the manager's balance text view.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.AccountBalance;

class AccountBalanceUpdater implements IUpdateData {
    final AccountManager accountManager;

    AccountBalanceUpdater(AccountManager manager) {
        accountManager = manager;
    }

    @Override
    public void handleErrorData(String msg) {
        accountManager.showToast(msg);
    }

    @Override
    public void updateUi(Object data) {
        String json = com.lanberix.chinaums.AccountManager.parseEncryptedJson(data);
        AccountBalance balance = new AccountBalance();
        balance.parseJson(json);
        accountManager.balanceText.setText((new StringBuilder()).append("\u00a5").append(Common.moneyTran(balance.acctBalance, 1)).toString());
    }
}
