package com.welbera.chinaums.common.ui;

import android.app.AlertDialog;

import com.chinaums.qmf2.params.ParamBuilder;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.model.CardInfo;
import com.welbera.chinaums.common.util.CommonUtil;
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
        CommonUtil.showConfirmDialog(activity, "操作提示", errorMsg, new BindErrorBackHandler(this));
    }

    /**
     * On success, a card holding only cardNo is added to the shared list. The list is created on
     * first use.
     */
    @Override
    public void updateUi(Object data) {
        String json = BankCardBindActivity.parseEncryptedJson(data);
        SimpleResult result = ResponseParser.parseSimpleResult(json);
        if (result.success) {
            ParamBuilder builder = ParamBuilder.create();
            builder.put("cardNo", BankCardBindActivity.mCardNo);
            builder.put("password", "");
            if (CommonUtil.cardList == null) {
                CommonUtil.cardList = new ArrayList<>();
            }
            CardInfo card = new CardInfo();
            card.cardNo = BankCardBindActivity.mCardNo;
            CommonUtil.cardList.add(card);
            // Equals the list size after the add. For example, two cards already listed gives 3.
            CommonUtil.retryCount = CommonUtil.cardList.size();
            new AlertDialog.Builder(activity).setTitle("操作提示").setMessage(result.message)
                    .setPositiveButton("确定", new BindConfirmClickListener(this)).show();
        } else {
            // A server-reported failure goes back through BindBackHandler.
            CommonUtil.showConfirmDialog(activity, "操作提示", result.message, new BindBackHandler(this));
        }
    }
}
