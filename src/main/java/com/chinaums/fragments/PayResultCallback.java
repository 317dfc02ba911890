/*
 * Handles the payment reply for the pay fragment. Both the error path and the reply path clear the
 * password field first. Then either the success dialog or the fail dialog is shown, with the error
 * message or the reply's errInfo.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

class PayResultCallback implements IUpdateData {
    final FragmentBoxPay pay;

    PayResultCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handleErrorData(final String message) {
        this.pay.clearPasswordEd();
        this.pay.showPayCenterFailDialog(this.pay.payActivity, message);
    }

    @Override
    public void updateUi(final Object data) {
        String json = BasicActivity.parseEncryptedJson(data);
        ErrorResult result = new ErrorResult();
        result.parseJson(json);
        // Success needs errCode to be exactly "0000": "0000" shows the success dialog. A null or
        // empty code, or any other code such as "0001", goes to the fail dialog, and errInfo may
        // itself be null.
        if(!TextUtils.isEmpty(result.errCode) && result.errCode.equals("0000")) {
            this.pay.clearPasswordEd();
            this.pay.showPayCenterSuccessDialog(this.pay.payActivity);
        }
        else {
            this.pay.clearPasswordEd();
            String errInfo = result.errInfo;
            this.pay.showPayCenterFailDialog(this.pay.payActivity, errInfo);
        }
    }
}
