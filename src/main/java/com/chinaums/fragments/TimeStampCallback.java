/*
 * Handles the reply carrying the timestamp for the pay fragment. An error shows a toast and
 * presses back. A reply is read from the ByteBuffer as a length-prefixed UTF-8 string and parsed
 * into a ResultInfo, and its value is stored as the fragment's timeStamp. That value is then used
 * to turn the password field into cipher text before pay is called.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class TimeStampCallback implements IUpdateData {
    final FragmentBoxPay pay;

    TimeStampCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handleErrorData(final String message) {
        this.pay.payActivity.showToast(message);
        this.pay.getActivity().onBackPressed();
    }

    @Override
    public void updateUi(final Object data) {
        String text;
        byte[] bytes = ByteUtils.readLengthPrefixed(((ByteBuffer)data));
        try {
            text = new String(bytes, "UTF-8");
        }
        catch(UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch does not occur in practice; if it
            // did, a null text would be parsed.
            text = null;
        }

        ResultInfo result = ResponseParser.parseTimestamp(text);
        this.pay.timeStamp = result.value;
        LogUtil.log("timeStamp=" + this.pay.timeStamp);
        // The calc factor is set before getCipherText so the cipher text is produced with it.
        this.pay.passwordEt.setCalcFactor("1");
        this.pay.password = this.pay.passwordEt.getCipherText(this.pay.timeStamp);
        // pay runs only after password holds cipher text derived from this reply's timeStamp.
        this.pay.pay();
    }
}
