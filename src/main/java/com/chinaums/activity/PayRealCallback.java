/*
 * Handles the reply to the payment request. The encrypted response becomes JSON and is parsed into
 * an ErrorResult. Code "0000" shows the success dialog. Any other code, or a transport error,
 * clears the password inputs and shows the failure dialog with the error text.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;

final class PayRealCallback
implements IUpdateData {
    final ActivityNewCardPayConfirm activity;

    PayRealCallback(ActivityNewCardPayConfirm quickPayConfirmActivity) {
        this.activity = quickPayConfirmActivity;
    }

    @Override
    public final void handleErrorData(String error) {
        // The password inputs are cleared before the failure dialog so that a retry starts with
        // empty fields.
        ActivityNewCardPayConfirm.clearPasswordInputs(this.activity);
        ActivityNewCardPayConfirm.showPayFailDialog(this.activity, this.activity, error);
    }

    @Override
    public final void updateUi(Object response) {
        String json = BasicActivity.parseEncryptedJson(response);
        de.akquinet.android.androlog.Log.d("textJson=======PayReal=====> received");
        ErrorResult errorInfo = new ErrorResult();
        errorInfo.parseJson(json);
        // TextUtils.isEmpty is true for null, so a missing errCode is treated as a failure and is
        // never dereferenced.
        if (!TextUtils.isEmpty(errorInfo.errCode) && errorInfo.errCode.equals("0000")) {
            ActivityNewCardPayConfirm.showPaySuccessDialog(this.activity, this.activity);
            return;
        }
        ActivityNewCardPayConfirm.clearPasswordInputs(this.activity);
        // The failure dialog shows errInfo from the reply, which may be empty when the server gave
        // no message.
        ActivityNewCardPayConfirm.showPayFailDialog(this.activity, this.activity, errorInfo.errInfo);
    }
}
