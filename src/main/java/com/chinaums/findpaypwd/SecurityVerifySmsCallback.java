/*
 * Handles the reply to a request for an SMS verification code on ActivitySecurityVerify. updateUi
 * decrypts the reply with BasicActivity.parseEncryptedJson and lets ResponsePublicParse pull out
 * errCode and errInfo. With errCode "0000" it prompts the user to check their messages; any other
 * code toasts errInfo. Each branch restarts getCodeButton's countdown, tied to verifyCodeEdit,
 * with a length that depends on the outcome.
 */
package com.chinaums.findpaypwd;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponsePublicParse;

/** 获取验证码结果 */
final class SecurityVerifySmsCallback implements IUpdateData {
    final ActivitySecurityVerify activity;

    SecurityVerifySmsCallback(ActivitySecurityVerify activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object retValue) {
        String eJson = BasicActivity.parseEncryptedJson(retValue);
        ResponsePublicParse respData = new ResponsePublicParse();
        respData.paramJson(eJson);
        // Every outcome calls startCountdown. Success uses Common.second, while a failed errCode
        // or a transport error uses Common.secondzero.
        if (!TextUtils.isEmpty(respData.errCode) && respData.errCode.equals("0000")) {
            this.activity.getCodeButton.startCountdown(this.activity, Common.second, this.activity.verifyCodeEdit);
            this.activity.showToast("请注意查收您的短信");
        } else {
            this.activity.getCodeButton.startCountdown(this.activity, Common.secondzero, this.activity.verifyCodeEdit);
            this.activity.showToast(respData.errInfo);
        }
    }

    @Override
    public void handleErrorData(String message) {
        this.activity.getCodeButton.startCountdown(this.activity, Common.secondzero, this.activity.verifyCodeEdit);
        this.activity.showToast(message);
    }
}
