/*
 * Handles the timestamp step of a payment. It reads a length-prefixed UTF-8 payload from the
 * buffer and parses the timestamp into the activity. It then derives the password value from the
 * password field with that timestamp and starts the payment.
 */
package com.lanberix.chinaums.user.pay;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class TimeStampUpdater implements IUpdateData {
    final ActivityAccountPay activity;

    TimeStampUpdater(ActivityAccountPay activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String errorMessage) {
        // On an error, the message is shown and the pay screen is left, so no payment is started.
        activity.showToast(errorMessage);
        activity.onBackPressed();
    }

    @Override
    public void updateUi(Object content) {
        // The content must be a ByteBuffer positioned at a length-prefixed block; any other type
        // fails the cast.
        byte[] result = ByteUtils.readLengthPrefixed((ByteBuffer) content);
        String contentStr = null;
        try {
            contentStr = new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        ResultInfo resultInfo = ResponseParser.parseTimestamp(contentStr);
        // timestamp acquisition
        activity.timeStamp = resultInfo.value;
        LogUtil.log("timeStamp=" + activity.timeStamp);

        activity.passwordEdit.setCalcFactor("1");
        // The timestamp and the derived password are both stored before startPayment runs, so they
        // are already set when it is called.
        activity.password = activity.passwordEdit.a(activity.timeStamp);

        // Start the payment
        activity.startPayment();
    }
}
