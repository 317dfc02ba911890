/*
 * Finishes ActivitySetPayPwd's submission. It reads the length-prefixed timestamp response, takes
 * its value as the dynamic factor, and stores both password inputs encrypted with that factor.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class SetPayPwdUpdater implements IUpdateData {
    final ActivitySetPayPwd activity;

    SetPayPwdUpdater(ActivitySetPayPwd activitySetPayPwd) {
        activity = activitySetPayPwd;
    }

    @Override
    public void handleErrorData(String errorData) {
        activity.showToast(errorData);
    }

    @Override
    public void updateUi(Object responseByte) {
        // The response object must be a ByteBuffer holding a length-prefixed body.
        byte[] responseData = ByteUtils.readLengthPrefixed((ByteBuffer) responseByte);
        String result = null;
        try {
            result = new String(responseData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        String dynamicRC = ResponseParser.parseTimestamp(result).value;
        // Each box gets calc factor "0" before getEncryptedValue, so both encryptions use the same
        // setting and the same dynamicRC.
        activity.payPwdEdit.setCalcFactor("0");
        activity.encryptedPwd = activity.payPwdEdit.getEncryptedValue(dynamicRC);
        activity.confirmPwdEdit.setCalcFactor("0");
        activity.encryptedConfirmPwd = activity.confirmPwdEdit.getEncryptedValue(dynamicRC);
    }
}
