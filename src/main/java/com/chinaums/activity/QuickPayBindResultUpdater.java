/*
 * Handles the reply to a card mobile change: on errorCode "0000" it sets
 * FragmentAccountPay.resumeRefresh to false, stores the trimmed number from phoneEdit in
 * FragmentAccountPay.pendingData and finishes; otherwise it toasts errorInfo when present. Every
 * reply that reaches updateUi ends with clearPassword.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.chinaums.fragments.FragmentAccountPay;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ModifyCardMobileResponse;

class QuickPayBindResultUpdater implements IUpdateData {
    final ActivityQuickPayVerifyInfo activity;

    QuickPayBindResultUpdater(ActivityQuickPayVerifyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.showToast(error);
    }

    @Override
    public void updateUi(Object data) {
        String verifyJson = null;
        ModifyCardMobileResponse mcmr = null;

        verifyJson = ActivityQuickPayVerifyInfo.parseEncryptedJson(data);

        mcmr = new ModifyCardMobileResponse();
        mcmr.parseResponse(verifyJson);

        // 修改手机号成功
        if (!TextUtils.isEmpty(mcmr.errorCode)
                && mcmr.errorCode.equals("0000")) {
            FragmentAccountPay.resumeRefresh = false;
            // 传入修改过的手机号
            FragmentAccountPay.pendingData =
                    activity.phoneEdit.getText().toString()
                            .trim();
            activity.finish();
        } else if (!TextUtils.isEmpty(mcmr.errorInfo)) {
            activity.showToast(mcmr.errorInfo);
        }
        activity.clearPassword();
    }
}
