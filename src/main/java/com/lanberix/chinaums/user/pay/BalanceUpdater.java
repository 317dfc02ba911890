/*
 * Takes a balance response after the activity has handled it, parses it into an account balance,
 * keeps that amount on the activity and shows it in the balance field.
 */
package com.lanberix.chinaums.user.pay;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.AccountBalance;

class BalanceUpdater implements IUpdateData {

    final ActivityAccountPay activity;

    BalanceUpdater(ActivityAccountPay activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String errorMessage) {
    }

    @Override
    public void updateUi(Object object) {
        // The activity's static helper turns the received object into the JSON text that
        // AccountBalance then parses.
        String result = ActivityAccountPay.parseEncryptedJson(object);
        AccountBalance accountBalance = new AccountBalance();
        accountBalance.parseJson(result);
        activity.acctBalance = accountBalance.acctBalance;
        // Displays the stored amount, formatted by moneyTran, between the balance label and the
        // yuan unit.
        activity.edit_account_balance.setText("账户余额：" + Common.moneyTran(activity.acctBalance, 1) + " 元");
    }
}
