/*
 * Handles the SMS send reply on the verify screen: errorCode "0000" starts the getCodeButton
 * countdown bound to smsCodeEdit and tells the user to check their messages; any other reply
 * toasts the server's errorInfo, and an error callback toasts its text.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BaseResultResponse;

class QuickPaySmsSendResultUpdater implements IUpdateData {
    final ActivityQuickPayVerifyInfo activity;

    QuickPaySmsSendResultUpdater(ActivityQuickPayVerifyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.showToast(error);
    }

    @Override
    public void updateUi(Object data) {

        String smsJson = ActivityQuickPayVerifyInfo.parseEncryptedJson(data);

        BaseResultResponse baseRes = new BaseResultResponse();
        baseRes.parseResponse(smsJson);

        if (!TextUtils.isEmpty(baseRes.errorCode)
                && baseRes.errorCode.equals("0000")) {
            activity.getCodeButton.startCountdown(activity,
                    Common.second, activity.smsCodeEdit, null);
            activity.showToast("请注意查收您的短信");
        } else {

            // An empty errorCode also lands here, so the toast shows whatever errorInfo parsed to.
            activity.showToast(baseRes.errorInfo);
        }
    }
}
