/*
 * Handles the lookup reply for the payment dialog and writes the result straight into the dialog's
 * public fields. The reply object is turned into JSON text by ActivityPayDialog.parseEncryptedJson
 * and then parsed into a BankCardInfoResult. If errCode is bad, errInfo is shown as a toast.
 * Otherwise payMethod "02" fills in the bank card details, and "01" sets up payment from the
 * account balance. Any other payMethod opens MyCardAddCardActivity so the user can add a card.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;

import com.chinaums.thirdbiz.quickpay.response.BankCardInfoResult;
import com.lanberix.chinaums.MyCardAddCardActivity;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

class PayDialogUpdateListener implements IUpdateData {
    final ActivityPayDialog payDialog;

    PayDialogUpdateListener(ActivityPayDialog activitypaydialog) {
        payDialog = activitypaydialog;
    }

    @Override
    public void handleErrorData(String s) {
        // Error strings from the request layer are shown to the user unchanged.
        payDialog.showToast(s);
    }

    @Override
    public void updateUi(Object obj) {
        String s = ActivityPayDialog.parseEncryptedJson(obj);
        // Only the length is logged, and a null result from parseEncryptedJson logs 0.
        Log.d((new StringBuilder("textJson============>length ")).append(s == null ? 0 : s.length()).toString());
        BankCardInfoResult bankcardinforesult = new BankCardInfoResult();
        bankcardinforesult.parse(s);
        // Any errCode other than "0000", or one for which TextUtils.isEmpty is true, ends here with
        // errInfo shown. isEmpty is tested first, so equals is never reached when it returns true.
        if (android.text.TextUtils.isEmpty(bankcardinforesult.errCode) || !bankcardinforesult.errCode.equals("0000")) {
            s = bankcardinforesult.errInfo;
            payDialog.showToast(s);
            return;
        }
        // Card mode copies the bank, card and phone fields from the result. The label shows the
        // bank name prefix from getPreBankName and the last four card digits.
        if (!android.text.TextUtils.isEmpty(bankcardinforesult.payMethod) && "02".equals(bankcardinforesult.payMethod)) {
            payDialog.payMethod = "02";
            payDialog.bankName = bankcardinforesult.bankName;
            payDialog.bankCode = bankcardinforesult.bankCode;
            payDialog.cardNo = bankcardinforesult.bankCardNo;
            payDialog.mobile = bankcardinforesult.cardPhone;
            payDialog.cardType = bankcardinforesult.cardType;
            payDialog.balanceView.setText((new StringBuilder(String.valueOf(Common.getPreBankName(payDialog.bankName, 4)))).append("  \u5C3E\u53F7").append(Common.getCardTail4Nums(payDialog.cardNo)).toString());
            ActivityPayDialog.access$8000(payDialog, payDialog.payMethod);
            return;
        }
        // Balance mode clears the card fields, uses the logged-in user's mobile and the "VAP"
        // channel, and resets the label before any amount is added.
        if ("01".equals(bankcardinforesult.payMethod)) {
            payDialog.payMethod = "01";
            payDialog.balanceView.setText("\u8D26\u6237\u4F59\u989D\uFF1A ");
            payDialog.bankName = "";
            payDialog.bankCode = "";
            payDialog.cardNo = "";
            payDialog.cardType = "";
            payDialog.mobile = UserInfo.MOBILE;
            payDialog.channelCode = "VAP";
            payDialog.balance = bankcardinforesult.acctBalance;
            // With an empty acctBalance the label keeps its bare prefix and no amount. The balance
            // is still passed to access$8600.
            if (!android.text.TextUtils.isEmpty(payDialog.balance))
                payDialog.balanceView.setText((new StringBuilder("\u8D26\u6237\u4F59\u989D\uFF1A ")).append(Common.moneyTran(payDialog.balance, 1)).append("\u5143").toString());
            ActivityPayDialog.access$8600(payDialog, payDialog.balance);
            return;
        } else {
            // Any other payMethod comes here, including an empty or null one. pageFrom defaults to
            // "6". A failed real-name check wins over the payChoices tests, and "25-1" is tested
            // before "25-2".
            s = "6";
            Intent intent = new Intent(payDialog, MyCardAddCardActivity.class);
            if (!Common.checkVARealNameAuth())
                s = "realName";
            else if (payDialog.payChoices.contains("25-1"))
                s = "6-1";
            else if (payDialog.payChoices.contains("25-2"))
                s = "6-2";
            intent.putExtra("pageFrom", s);
            intent.putExtra("isPayCenter", true);
            // The dialog's dataBundle is passed along so the add-card screen gets the same payment
            // data.
            intent.putExtra("data", payDialog.dataBundle);
            intent.putExtra("pageFlag", ActivitySelectPayMode.class.getSimpleName());
            payDialog.startActivity(intent);
            return;
        }
    }

}
