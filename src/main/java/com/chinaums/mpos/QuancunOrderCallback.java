/*
 * Handles the decoded reply to a stored-value top-up order request. On errCode "0000" it fills a
 * TransactionInfo for a box swipe that skips the PIN but requires confirmation. It then starts
 * BoxSwipeActivity with request code 3. Any other code toasts errInfo when it is non-empty.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.text.TextUtils;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseIcServiceQuancunOrder;

final class QuancunOrderCallback implements IUpdateData {
    final QuancunActivity activity;

    QuancunOrderCallback(QuancunActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void updateUi(Object data) {
        String str = BasicActivity.parseEncryptedJson(data);
        ResponseIcServiceQuancunOrder responseQuancunOrder = new ResponseIcServiceQuancunOrder();
        responseQuancunOrder.paramJson(str);
        if (!TextUtils.isEmpty(responseQuancunOrder.errCode) && responseQuancunOrder.errCode.equals("0000")) {
            TransactionInfo transactionInfo = new TransactionInfo();
            Intent intentService = new Intent(this.activity, BoxSwipeActivity.class);
            transactionInfo.referenceNumber = "";
            // authCode carries the JSON built from the order id. BoxSwipeOnlineResultCallback
            // later returns this same field as the "webpath" extra.
            transactionInfo.authCode = this.activity.buildOrderJson(responseQuancunOrder.orderId);
            transactionInfo.orderId = responseQuancunOrder.orderId;
            transactionInfo.amount = responseQuancunOrder.orderId;
            // The typed amount is trimmed, converted by moneyTran in mode 0, and parsed as an int
            // into batchNumber. A result that is not an integer throws NumberFormatException
            // before the swipe starts.
            transactionInfo.batchNumber = Integer.valueOf(Common.moneyTran(String.valueOf(this.activity.amountInput.getText()).trim(), 0)).intValue();
            // Type 5 is what OnlineProcessCallback checks to hand the host result back to
            // the card reader.
            transactionInfo.transactionType = 5;
            transactionInfo.skipPin = true;
            transactionInfo.requireConfirm = true;
            transactionInfo.subtitle = this.activity.getResources().getString(R.string.pay_without_ic_hint);
            transactionInfo.merchantId = "21000532";
            transactionInfo.title = this.activity.getResources().getString(R.string.quancun_title);
            intentService.putExtra("TransactionInfo", transactionInfo);
            // Request code 3 is how the result of this top-up swipe is identified when it returns
            // to QuancunActivity.
            this.activity.startActivityForResult(intentService, 3);
            return;
        }
        String info = responseQuancunOrder.errInfo;
        if (!TextUtils.isEmpty(info)) {
            this.activity.showToast(info);
        }
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void handleErrorData(String errorMsg) {
        // Transport errors only toast; no swipe is started.
        this.activity.showToast(errorMsg);
    }
}
