/*
 * Handles the reply to an SMS code request. On code "0000" it stores dcKey on the activity, starts
 * the code button's countdown with Common.second and shows a prompt. On errors it starts the
 * countdown with Common.secondzero and shows the error text.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseNewCardSMSVerify;

final class SmsCodeSendCallback
implements IUpdateData {
    final ActivityNewCardPayConfirm activity;

    SmsCodeSendCallback(ActivityNewCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public final void handleErrorData(String error) {
        // On transport errors the countdown gets Common.secondzero instead of the Common.second
        // used on success.
        this.activity.smsCodeButton.startCountdown(this.activity, Common.secondzero, this.activity.smsCodeEdit);
        this.activity.showToast(error);
    }

    @Override
    public final void updateUi(Object response) {
        String json = BasicActivity.parseEncryptedJson(response);
        ResponseNewCardSMSVerify responseNewCardSMSVerify = new ResponseNewCardSMSVerify();
        responseNewCardSMSVerify.paramJson(json);
        // dcKey is replaced only on success, so a failed reply leaves any earlier value on the
        // activity unchanged.
        if (responseNewCardSMSVerify.errCode.equals("0000")) {
            this.activity.dcKey = responseNewCardSMSVerify.dcKey;
            this.activity.smsCodeButton.startCountdown(this.activity, Common.second, this.activity.smsCodeEdit);
            this.activity.showToast("\u8bf7\u6ce8\u610f\u67e5\u6536\u60a8\u7684\u77ed\u4fe1");
            return;
        }
        // A failed reply whose errInfo is null or empty matches neither branch and changes neither
        // the button nor the screen.
        if (!TextUtils.isEmpty(responseNewCardSMSVerify.errInfo)) {
            this.activity.smsCodeButton.startCountdown(this.activity, Common.secondzero, this.activity.smsCodeEdit);
            this.activity.showToast(responseNewCardSMSVerify.errInfo);
            return;
        }
    }
}
