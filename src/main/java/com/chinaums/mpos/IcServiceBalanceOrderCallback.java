/*
 * Handles the decoded reply to a balance or detail order request from IcServiceActivity. On
 * errCode "0000" it builds a TransactionInfo for a box swipe with skipPin set and requireConfirm
 * cleared. It then starts BoxSwipeActivity for a result, using the activity's orderType as the
 * request code. Otherwise it toasts errInfo when present.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.text.TextUtils;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseIcServiceBalanceOrder;

final class IcServiceBalanceOrderCallback implements IUpdateData {
    final IcServiceActivity activity;

    IcServiceBalanceOrderCallback(IcServiceActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void updateUi(Object data) {
        String str = BasicActivity.parseEncryptedJson(data);
        ResponseIcServiceBalanceOrder responseBalance = new ResponseIcServiceBalanceOrder();
        responseBalance.paramJson(str);
        if (!TextUtils.isEmpty(responseBalance.errCode) && responseBalance.errCode.equals("0000")) {
            TransactionInfo transactionInfo = new TransactionInfo();
            transactionInfo.orderId = responseBalance.orderId;
            transactionInfo.amount = responseBalance.orderId;
            transactionInfo.title = this.activity.getResources().getString(R.string.ecash_balance_title);
            // orderType 9 swaps the balance title for the detail-list title; any other orderType
            // keeps the balance title.
            if (this.activity.orderType == 9) {
                transactionInfo.title = this.activity.getResources().getString(R.string.ecash_detail_list_title);
            }
            // The activity's subType is carried over as the transaction type.
            transactionInfo.transactionType = this.activity.subType;
            transactionInfo.skipPin = true;
            transactionInfo.boxSwipe = true;
            transactionInfo.requireConfirm = false;
            Intent intentService = new Intent(this.activity, BoxSwipeActivity.class);
            intentService.putExtra("TransactionInfo", transactionInfo);
            // Because orderType is reused as the request code, the result comes back tagged with
            // the same value that chose the title.
            this.activity.startActivityForResult(intentService, this.activity.orderType);
            return;
        }
        String info = responseBalance.errInfo;
        // An error reply with empty errInfo gives the user no feedback at all.
        if (!TextUtils.isEmpty(info)) {
            this.activity.showToast(info);
        }
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void handleErrorData(String errorMsg) {
        this.activity.showToast(errorMsg);
    }
}
