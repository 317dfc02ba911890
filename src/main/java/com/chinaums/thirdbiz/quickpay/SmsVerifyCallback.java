/*
 * Handles the reply to the SMS verification-code request on the pay dialog. Each outcome that
 * reacts restarts the get-code button's countdown against the code input and shows a toast.
 * Common.second is used after a successful send and Common.secondzero after an error.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseNewCardSMSVerify;

final class SmsVerifyCallback implements IUpdateData {
    
    final ActivityPayDialog dialog;
    
    SmsVerifyCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handleErrorData(String errorData) {
        dialog.getVerifyCodeButton.startCountdown(dialog, Common.secondzero,
                dialog.verifyCodeInput);
        dialog.showToast(errorData);
    }
    
    @Override
    public void updateUi(Object responseData) {
        String data = BasicActivity.parseEncryptedJson(responseData);

        ResponseNewCardSMSVerify resp = new ResponseNewCardSMSVerify();
        resp.paramJson(data);
        if (resp.errCode.equals("0000")) {
            dialog.getVerifyCodeButton.startCountdown(dialog, Common.second,
                    dialog.verifyCodeInput);
            dialog.showToast("请注意查收您的短信");
        } else {
            // A non-"0000" code with an empty errInfo does nothing at all: the countdown is not
            // restarted and no toast appears.
            if(!TextUtils.isEmpty(resp.errInfo)) {
                dialog.getVerifyCodeButton.startCountdown(dialog, Common.secondzero,
                        dialog.verifyCodeInput);
                dialog.showToast(resp.errInfo);
            }
        }
    }

}
