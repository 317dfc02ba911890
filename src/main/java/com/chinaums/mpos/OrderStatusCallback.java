/*
 * Handles the order status reply for BoxSwipeActivity. On "0000" it confirms the transaction on
 * the driver and then asks the activity for the order info. On any other code it shows the
 * server's error text.
 */
package com.chinaums.mpos;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ErrorResult;

class OrderStatusCallback implements IUpdateData {
    BoxSwipeActivity activity;

    OrderStatusCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object message) {

        String xml = BoxSwipeActivity.parseEncryptedJson(message);
        ErrorResult result = new ErrorResult();
        result.parse(xml);

        // The isEmpty check means a reply without errCode is never treated as success.
        if (!TextUtils.isEmpty(result.errCode) && result.errCode.equals("0000")) {
            activity.mDriver.confirmTransaction();
            activity.getOrderInfo();
        } else {
            // Codes "1000" and "1001" are the only failures that do not confirm the transaction
            // before the error text is shown.
            if (!(result.errCode.equals("1000") || result.errCode.equals("1001"))) {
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
