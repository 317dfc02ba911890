/*
 * Shows the pay-center outcome on BoxSwipeActivity. A network error, or a decrypted reply whose
 * error code is empty or not "0000", opens the failure dialog with the error text. The code "0000"
 * opens the success dialog.
 */
package com.chinaums.mpos;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.callback.IUpdateData;

class PayCenterResultCallback implements IUpdateData {
    BoxSwipeActivity activity;

    PayCenterResultCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object message) {
        String xml = BoxSwipeActivity.parseEncryptedJson(message);
        ErrorResult parser = new ErrorResult();
        parser.parseJson(xml);

        // An empty errCode counts as failure, so a reply without the field never reaches the
        // success dialog.
        if (TextUtils.isEmpty(parser.errCode) || !parser.errCode.equals("0000")) {
            activity.showPayCenterFailDialog(activity, parser.errInfo);
        } else {
            activity.showPayCenterSuccessDialog(activity);
        }
    }

    @Override
    public void handleErrorData(String message) {
        activity.showPayCenterFailDialog(activity, message);
    }
}
