/*
 * Handles the decrypted response to ActivityPayDialog's SMS code request, parsing it as a
 * DcKeyResponse before choosing between the countdown and an error toast.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.DcKeyResponse;

class PayDialogSmsUpdater implements IUpdateData {
    final ActivityPayDialog dialog;

    PayDialogSmsUpdater(ActivityPayDialog activityPayDialog) {
        dialog = activityPayDialog;
    }

    @Override
    public void handleErrorData(String s) {
        // The error text is toasted as it is, with no empty check.
        dialog.showToast(s);
    }

    @Override
    public void updateUi(Object obj) {
        String dcKeyJson = ActivityPayDialog.parseEncryptedJson(obj);
        DcKeyResponse response = new DcKeyResponse();
        // errorCode is compared with "0000" directly below, so parseResponse must leave it
        // non-null.
        response.parseResponse(dcKeyJson);
        // Only "0000" starts the countdown on getVerifyCodeButton, lasting Common.second,
        // and asks the user to check messages. For other codes, errorInfo may be shown.
        if (response.errorCode.equals("0000")) { // 短信发送成功
            dialog.getVerifyCodeButton.startCountdown(dialog, Common.second, dialog.verifyCodeInput, null);
            dialog.showToast("请注意查收您的短信");
        } else {
            if (!TextUtils.isEmpty(response.errorInfo)) {
                dialog.showToast(response.errorInfo);
            }
        }
    }
}
