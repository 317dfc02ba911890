/*
 * Handles the password-change reply. It decrypts the reply and parses it as TransactionDetailV2.
 * On code 0000 it shows success and returns to ActivityPasswordManage; otherwise it shows errInfo
 * or a fixed failure message.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.TransactionDetailV2;

class PasswordChangeResultCallback implements IUpdateData {

    final ActivityVAPasswordChange passwordChange;

    PasswordChangeResultCallback(ActivityVAPasswordChange passwordChange) {
        this.passwordChange = passwordChange;
    }

    @Override
    public void handleErrorData(String errMsg) {
        passwordChange.showToast(errMsg);
    }

    @Override
    public void updateUi(Object mData) {
        String textJson = passwordChange.parseEncryptedJson(mData);
        TransactionDetailV2 data = new TransactionDetailV2();
        data.parseJson(textJson);

        // A reply without errCode is treated as a failure here.
        if ("0000".equals(data.errCode)) {
            passwordChange.showToast("密码修改成功");
            Intent intent = new Intent();
            intent.setClass(passwordChange, ActivityPasswordManage.class);
            // If ActivityPasswordManage is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes
            // every activity above it, this screen included, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            passwordChange.startActivity(intent);
        } else {
            // A null or empty errInfo falls back to the generic failure message.
            if (!TextUtils.isEmpty(data.errInfo)) {
                passwordChange.showToast(data.errInfo);
            } else {
                passwordChange.showToast("密码修改失败");
            }
        }
    }

}
