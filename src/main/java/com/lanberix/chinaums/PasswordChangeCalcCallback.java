/*
 * Takes the timestamp reply of the password-change flow, encrypts the old, new and confirmation
 * passwords with it, then submits the change. The value from parseTimestamp is stored in userId
 * and passed to each getEncryptedValue call. The three encrypted results are stored in
 * phoneNumber, sessionKey and deviceId, in that order.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class PasswordChangeCalcCallback implements IUpdateData {

    final ActivityVAPasswordChange passwordChange;

    PasswordChangeCalcCallback(ActivityVAPasswordChange passwordChange) {
        this.passwordChange = passwordChange;
    }

    @Override
    public void handleErrorData(String errorCode) {
        passwordChange.showToast(errorCode);
        // On error the screen is left through onBackPressed, so no submission follows.
        passwordChange.onBackPressed();
    }

    @Override
    public void updateUi(Object buffer) {
        byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) buffer);
        String textJson = null;
        try {
            // Every Java platform supports UTF-8, so this catch is not expected to run.
            textJson = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException uee) {}
        ResultInfo resultInfo = ResponseParser.parseTimestamp(textJson);
        passwordChange.userId = resultInfo.value;
        // Each input gets the same factor, "2" followed by the global account number; for account
        // 8801 it is 28801. Each factor is set just before that input's getEncryptedValue call.
        passwordChange.oldPasswordInput.setCalcFactor("2" + UserInfo.ACCOUNTNO);
        passwordChange.phoneNumber = passwordChange.oldPasswordInput.getEncryptedValue(passwordChange.userId);
        passwordChange.newPasswordInput.setCalcFactor("2" + UserInfo.ACCOUNTNO);
        passwordChange.sessionKey = passwordChange.newPasswordInput.getEncryptedValue(passwordChange.userId);
        passwordChange.confirmPasswordInput.setCalcFactor("2" + UserInfo.ACCOUNTNO);
        passwordChange.deviceId = passwordChange.confirmPasswordInput.getEncryptedValue(passwordChange.userId);
        // Runs only after all three encrypted values are stored.
        passwordChange.submitPasswordChange(); // 提交
    }
}
