/*
 * Handles the card-binding reply for the pay fragment. An error, or a parsed reply with success
 * false, shows an "操作提示" hint dialog whose action presses back. On success the card number held in
 * BasicActivity.mCardNo is appended to the shared Common.mBankDetails list, Common.mItemCount is
 * refreshed, and the number is shown in the fragment's card field.
 */
package com.chinaums.fragments;

import com.chinaums.qmf2.params.ParamBuilder;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseParser;
import com.welbera.chinaums.user.response.SimpleResult;

import java.util.ArrayList;

class CardBindResultCallback implements IUpdateData {
    final FragmentBoxPay pay;

    CardBindResultCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handleErrorData(final String message) {
        Common.showHintDialog(this.pay.getActivity(), "操作提示", message, new CardBindDialogDismissCallback(this));
    }

    @Override
    public void updateUi(final Object data) {
        SimpleResult result = ResponseParser.parseSimpleResult(BasicActivity.parseEncryptedJson(data));
        if(result.success) {
            ParamBuilder params = ParamBuilder.getInstance();
            params.put("cardNo", BasicActivity.mCardNo);
            params.put("password", "");
            // The shared list may still be null here, for example when no card query filled it, so
            // it is created before the add.
            if(Common.mBankDetails == null) {
                Common.mBankDetails = new ArrayList<>();
            }

            // The new entry carries only the card number; the card's other BankDetail fields keep
            // their defaults.
            BankDetail card = new BankDetail();
            card.bankCardNo = BasicActivity.mCardNo;
            Common.mBankDetails.add(card);
            // The count is kept equal to the list size. One card already listed plus this one
            // gives 2.
            Common.mItemCount = Common.mBankDetails.size();
            this.pay.cardEt.setText(BasicActivity.mCardNo);
        }
        else {
            Common.showHintDialog(this.pay.getActivity(), "操作提示", result.message, new CardBindDialogBackCallback(this));
        }
    }
}
