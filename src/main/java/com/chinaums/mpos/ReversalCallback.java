/*
 * Handles the reversal reply for BoxSwipeActivity. On "0000" it either shows the confirm message
 * once, or confirms on the driver and goes on with the stored quancun transaction. On failure it
 * shows the server's error text.
 */
package com.chinaums.mpos;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ErrorResult;
import com.lanberix.chinaums.R;

class ReversalCallback implements IUpdateData {
    BoxSwipeActivity activity;

    ReversalCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object message) {
        String xml = BoxSwipeActivity.parseEncryptedJson(message);
        ErrorResult result = new ErrorResult();
        result.parse(xml);

        if (!TextUtils.isEmpty(result.errCode) && result.errCode.equals("0000")) {
            // When the transaction needs confirmation and a reversal is being handled, the flag is
            // cleared and only the message is shown. A later successful reply therefore takes the
            // else branch.
            if (activity.ti.requireConfirm && activity.isHandleReversal) {
                activity.isHandleReversal = false;
                BoxSwipeActivity.showMessage(activity, R.string.confirm_transaction_message);
            } else {
                activity.mDriver.confirmTransaction();
                BoxSwipeActivity.proceedWithTransaction(activity, activity.quancunTransactionInfo);
            }
        } else {
            // Same rule as OrderStatusCallback: "1000" and "1001" skip the confirm call, and every
            // other failure code confirms first.
            if(!("1000".equals(result.errCode) || "1001".equals(result.errCode))){
                activity.mDriver.confirmTransaction();
            }

            BoxSwipeActivity.showErrorMessage(activity, result.errInfo);
        }

    }

    @Override
    public void handleErrorData(String message) {
        activity.showToast(message);
    }
}
