/*
 * Shows the account balance from a decrypted AccountBalance response on ActivitySelectPayMode, and
 * also keeps the formatted string in balanceText.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.AccountBalance;

class SelectPayModeBalanceUpdater implements IUpdateData {
    final ActivitySelectPayMode activity;

    SelectPayModeBalanceUpdater(ActivitySelectPayMode activitySelectPayMode) {
        activity = activitySelectPayMode;
    }

    @Override
    public void handleErrorData(String data) {
        // Server or task error text is toasted without further handling.
        activity.showToast(data);
    }

    @Override
    public void updateUi(Object obj) {
        // No error code is checked; whatever acctBalance parses to is formatted by
        // Common.moneyTran with argument 1.
        String balanceJson = ActivitySelectPayMode.parseEncryptedJson(obj);
        AccountBalance balance = new AccountBalance();
        balance.parseJson(balanceJson);
        // balanceText keeps the "¥"-prefixed formatted balance. The label wraps that same
        // string, so the two always match.
        activity.balanceText = "¥" + Common.moneyTran(balance.acctBalance, 1);
        activity.balanceView.setText("账户余额 (" + activity.balanceText + ")");

    }
}
