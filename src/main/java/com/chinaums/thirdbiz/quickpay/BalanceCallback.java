/*
 * Handles the result of a balance query for ActivityPayDialog. On error it shows the reason as a
 * toast. On success it decrypts and parses the balance, switches the dialog to pay method "01"
 * with empty bank and card fields, copies those fields into the dialog's bindCardItem, and then
 * refreshes the balance view.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseVABalance;

final class BalanceCallback implements IUpdateData {
    final ActivityPayDialog dialog;
    
    BalanceCallback(ActivityPayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void handleErrorData(String reason) {
        dialog.showToast(reason);
    }

    @Override
    public void updateUi(Object result) {
        String balanceStr = BasicActivity.parseEncryptedJson(result);
        ResponseVABalance balanceRps = new ResponseVABalance();
        balanceRps.paramJson(balanceStr);
        // The card fields are cleared first so that the copies into bindCardItem below pick up the
        // empty values and not a card chosen earlier.
        this.dialog.payMethod = "01";
        this.dialog.bankName = "";
        this.dialog.bankCode = "";
        this.dialog.cardNo = "";
        this.dialog.cardType = "";
        this.dialog.mobile = UserInfo.MOBILE;
        this.dialog.userSerial = "VAP";
        this.dialog.bankNameText.setText("账户余额： "
                + Common.moneyTran(balanceRps.acctBalance, 1) + "元");
        this.dialog.bindCardItem.bankName = this.dialog.bankName;
        this.dialog.bindCardItem.cardPhone = this.dialog.mobile;
        this.dialog.bindCardItem.bankCardNo = this.dialog.cardNo;
        this.dialog.bindCardItem.bankCode = this.dialog.bankCode;
        this.dialog.bindCardItem.debitCreditFlag = this.dialog.cardType;
        ActivityPayDialog.updateBalanceView(this.dialog, balanceRps.acctBalance);
    }
}
