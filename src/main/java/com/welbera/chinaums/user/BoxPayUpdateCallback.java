/*
 * Handles the timestamp reply that starts a box payment. updateUi reads a length-prefixed body
 * from the ByteBuffer and decodes it as UTF-8. It parses the timestamp into activity.lastInput,
 * derives activity.channelId from it through pinInput, and then calls startPayment. An error reply
 * shows a toast and leaves the screen through onBackPressed.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class BoxPayUpdateCallback implements IUpdateData {
    final ActivityBoxPay activity;

    BoxPayUpdateCallback(ActivityBoxPay activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        this.activity.showToast(errorMsg);
        this.activity.onBackPressed();
    }

    @Override
    public void updateUi(Object response) {
        // 响应体直接按字符串读取
        byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) response);

        String dataStr = null;
        try {
            dataStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        activity.lastInput = ResponseParser.parseTimestamp(dataStr).value;
        LogUtil.log("timeStamp=" + activity.lastInput);
        // The factor is set to "1" right before calculate, which derives channelId from the
        // timestamp just stored.
        activity.pinInput.setCalcFactor("1");
        activity.channelId = activity.pinInput.calculate(activity.lastInput);
        activity.startPayment();
    }
}
