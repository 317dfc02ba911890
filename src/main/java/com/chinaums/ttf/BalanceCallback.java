/*
 * Shows the account balance on the cash-in screen. Errors appear as a toast. A success reply is
 * decrypted with parseEncryptedJson and read into ResponseVABalance. Its acctBalance is formatted
 * by Common.moneyTran with 2 and written into balanceView between the balance label and the yuan
 * unit.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseVABalance;

final class BalanceCallback implements IUpdateData {
    final ActivityTtfCashIn cashIn;

    BalanceCallback(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public void handleErrorData(String str) {
        cashIn.showToast(str);
    }

    @Override
    public void updateUi(Object obj) {
        String json = BasicActivity.parseEncryptedJson(obj);
        ResponseVABalance balance = new ResponseVABalance();
        balance.paramJson(json);

        cashIn.balanceView.setText("余额：" + Common.moneyTran(balance.acctBalance, 2) + "元");
    }
}
