/*
 * Handles the bank card binding result for a BankCardBindActivity. updateUi decrypts and parses
 * the reply. On success it appends a BankDetail for the bound card number to the shared
 * Common.mBankDetails list, refreshes Common.mItemCount, and shows a dialog whose confirm button
 * finishes the activity with a result. On failure, and in handleErrorData, a hint dialog is shown
 * whose handler goes back.
 */
package com.welbera.chinaums.common.ui;

import android.app.AlertDialog;

import com.chinaums.qmf2.params.ParamBuilder;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseParser;
import com.welbera.chinaums.user.response.SimpleResult;

import java.util.ArrayList;

class BankCardBindUpdater implements IUpdateData {
    final BankCardBindActivity activity;

    BankCardBindUpdater(BankCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        Common.showHintDialog(activity, "操作提示", errorMsg, new BindErrorBackHandler(this));
    }

    @Override
    public void updateUi(Object data) {
        String json = BankCardBindActivity.parseEncryptedJson(data);
        SimpleResult result = ResponseParser.parseSimpleResult(json);
        if (result.success) {
            ParamBuilder builder = ParamBuilder.getInstance();
            builder.put("cardNo", BankCardBindActivity.mCardNo);
            builder.put("password", "");
            // The shared list is created lazily, so the first bound card can be added even when no
            // list existed.
            if (Common.mBankDetails == null) {
                Common.mBankDetails = new ArrayList<>();
            }
            BankDetail card = new BankDetail();
            card.bankCardNo = BankCardBindActivity.mCardNo;
            Common.mBankDetails.add(card);
            // mItemCount is kept equal to the list size after the add; for example, it becomes 2
            // after adding to a one-card list.
            Common.mItemCount = Common.mBankDetails.size();
            new AlertDialog.Builder(activity).setTitle("操作提示").setMessage(result.message)
                    .setPositiveButton("确定", new BindConfirmClickListener(this)).show();
        } else {
            Common.showHintDialog(activity, "操作提示", result.message, new BindBackHandler(this));
        }
    }
}
