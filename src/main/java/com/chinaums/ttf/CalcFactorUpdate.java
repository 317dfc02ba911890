/*
 * Handles the reply that feeds the password input. It decodes a length-prefixed UTF-8 string,
 * parses it with ResponseParser.parseTimestamp and stores the value on the activity. It then
 * primes the password input and refreshes the screen, and shows any error as a toast.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class CalcFactorUpdate implements IUpdateData {
    final ActivityTtfChangeBindCard activity;

    CalcFactorUpdate(final ActivityTtfChangeBindCard activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void updateUi(final Object msg) {
        final ByteBuffer buffer = ((ByteBuffer) msg);
        final byte[] bytes = ByteUtils.readLengthPrefixed(buffer);
        String textString = null;
        // Every Java platform must support UTF-8, so the empty catch is not expected to run.
        try {
            textString = new String(bytes, "UTF-8");
        } catch (final UnsupportedEncodingException e) {

        }

        final ResultInfo checkTimeResult = ResponseParser.parseTimestamp(textString);
        activity.transData = checkTimeResult.value;

        // 计算密码输入因子
        activity.passwordInput.setCalcFactor("2" + UserInfo.ACCOUNTNO);
        activity.mobileNo = activity.passwordInput.a(activity.transData);

        // 显示数据
        activity.refreshView();
    }

    @Override
    public void handleErrorData(final String errorMsg) {
        activity.showToast(errorMsg);
    }
}
