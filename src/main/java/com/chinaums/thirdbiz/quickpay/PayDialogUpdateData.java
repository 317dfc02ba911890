/*
 * Chooses the pay dialog's payment method from a server reply. updateUi decodes the reply into a
 * BankCardInfoResult. With errCode "0000", a payMethod "02" card is adopted only if its type fits
 * the dialog's payChoices; adopting it fills the dialog's card fields, bindCardItem and bank
 * label, then calls requestLocation. A card that does not fit, or payMethod "01" or "00", falls
 * back to queryBalance. Any other payMethod starts a permission check that leads to adding a card,
 * and a failing errCode shows errInfo.
 */
package com.chinaums.thirdbiz.quickpay;

import com.chinaums.thirdbiz.quickpay.response.BankCardInfoResult;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class PayDialogUpdateData implements IUpdateData {

    final ActivityPayDialog payDialog;

    PayDialogUpdateData(ActivityPayDialog dialog) {
        payDialog = dialog;
    }

    @Override
    public final void handleErrorData(String err) {
        payDialog.showToast(err);
    }

    @Override
    public final void updateUi(Object data) {
        String textJson = BasicActivity.parseEncryptedJson(data);
        // Logs only the length of the decoded text, with 0 for null.
        Log.d("textJson============> length " + (textJson == null ? 0 : textJson.length()));

        BankCardInfoResult cardInfo = new BankCardInfoResult();
        // optString returns "" for a missing key. If parsing throws, the fields keep
        // BankCardInfoResult's initial values and the checks below still run.
        try {
            JSONObject jsonObject = new JSONObject(textJson);
            cardInfo.errCode = jsonObject.optString("errCode");
            cardInfo.errInfo = jsonObject.optString("errInfo");
            cardInfo.bankName = jsonObject.optString("bankName");
            cardInfo.payMethod = jsonObject.optString("payMethod");
            cardInfo.bankCardNo = jsonObject.optString("bankCardNo");
            cardInfo.bankCode = jsonObject.optString("bankCode");
            cardInfo.cardPhone = jsonObject.optString("cardPhone");
            cardInfo.cardType = jsonObject.optString("cardType");
            cardInfo.acctBalance = jsonObject.optString("acctBalance");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!android.text.TextUtils.isEmpty(cardInfo.errCode) && cardInfo.errCode.equals("0000")) {
            if (!android.text.TextUtils.isEmpty(cardInfo.payMethod) && "02".equals(cardInfo.payMethod)) {
                String cardType = "";
                // Expected card type from payChoices, first match in this order: "25-1" gives "1",
                // "25-2" gives "0", "25" gives "2". A null or empty list leaves "".
                if (payDialog.payChoices != null && payDialog.payChoices.size() > 0) {
                    if (payDialog.payChoices.contains("25-1")) {
                        cardType = "1";
                    } else if (payDialog.payChoices.contains("25-2")) {
                        cardType = "0";
                    } else if (payDialog.payChoices.contains("25")) {
                        cardType = "2";
                    }
                }

                // Assigned before the check, so the dialog holds the reply's card type whichever
                // branch runs next.
                payDialog.cardType = cardInfo.cardType;
                // "2" accepts any card; otherwise the types must be equal. For example, choices
                // ["25-2"] expect "0": a reply of "1" goes to queryBalance, while "0" is adopted.
                // An expected "" matches only a reply whose cardType is empty.
                if (cardType.equals("2") || cardType.equals(payDialog.cardType)) {
                    payDialog.payMethod = "02";
                    payDialog.bankName = cardInfo.bankName;
                    payDialog.bankCode = cardInfo.bankCode;
                    payDialog.cardNo = cardInfo.bankCardNo;
                    payDialog.mobile = cardInfo.cardPhone;
                    payDialog.cardType = cardInfo.cardType;
                    payDialog.bindCardItem.bankName = payDialog.bankName;
                    payDialog.bindCardItem.cardPhone = payDialog.mobile;
                    payDialog.bindCardItem.bankCardNo = payDialog.cardNo;
                    payDialog.bindCardItem.bankCode = payDialog.bankCode;
                    payDialog.bindCardItem.debitCreditFlag = payDialog.cardType;

                    // The label is the bank name cut by getPreBankName(…, 4), then "  尾号", then
                    // the card's last four digits.
                    payDialog.bankNameText.setText(Common.getPreBankName(payDialog.bankName, 4) + "  尾号"
                            + Common.getCardTail4Nums(payDialog.cardNo));
                    payDialog.requestLocation(payDialog.payMethod);
                } else {
                    payDialog.queryBalance();
                }
            } else if ("01".equals(cardInfo.payMethod) || "00".equals(cardInfo.payMethod)) {

                payDialog.queryBalance();

            } else {
                // The callback receives this updater so it can reach payDialog and its payChoices.
                ComBizAppPermission.skipToCheckPermission(payDialog, "4", new PayDialogAddCardPermission(this));
            }
        } else {
            String errorMessage = cardInfo.errInfo;
            payDialog.showToast(errorMessage);
        }
    }

}
