/*
 * Decodes a length-prefixed UTF-8 JSON reply and takes its timestamp value. It sets the password
 * field's calc factor to "2" followed by the card number without spaces, passes the timestamp to
 * the field's a method, and sends the result through sendVerifyRequest.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class QuickPayVerifyDataUpdater implements IUpdateData {
    final ActivityQuickPayVerifyInfo activity;

    QuickPayVerifyDataUpdater(ActivityQuickPayVerifyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.showToast(error);
    }

    @Override
    public void updateUi(Object data) {

        String timeJson = null;
        String timeData = null;
        ResultInfo ri = null;
        byte[] byteTimeData = null;

        // data must be a ByteBuffer; any other type throws ClassCastException here.
        byteTimeData = ByteUtils.readLengthPrefixed((ByteBuffer) data);
        try {
            timeJson = new String(byteTimeData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            timeJson = null;
        }
        ri = ResponseParser.parseTimestamp(timeJson);
        timeData = ri.value;

        // 密码控件计算因子
        activity.passwordEdit.setCalcFactor("2"
                + activity.cardNumber.replace(" ", ""));

        // The calc factor must be set before this call; e.g. card number "1234 5678" gives factor
        // "212345678".
        String stringPwd = activity.passwordEdit.a(timeData);

        activity.sendVerifyRequest(stringPwd);
    }
}
