/*
 * Turns a balance reply into the balance row's label. updateUi decodes the reply with
 * parseEncryptedJson, parses it into ResponseVABalance, and formats acctBalance with
 * Common.moneyTran(…, 1) behind "¥". The result goes into the activity's balanceText and
 * balanceView. Request errors are shown as a toast.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseVABalance;

final class BalanceUpdateData implements IUpdateData {

    final ActivitySelectPayMode selectActivity;

    BalanceUpdateData(ActivitySelectPayMode activity) {
        selectActivity = activity;
    }

    @Override
    public void handleErrorData(String err) {
        selectActivity.showToast(err);
    }

    @Override
    public void updateUi(Object data) {
        String textJson = BasicActivity.parseEncryptedJson(data);
        ResponseVABalance responseVABalance = new ResponseVABalance();
        responseVABalance.paramJson(textJson);
        selectActivity.balanceText = "¥" + Common.moneyTran(responseVABalance.acctBalance, 1);
        selectActivity.balanceView.setText("账户余额" + " (" + selectActivity.balanceText + ")");
    }

}
