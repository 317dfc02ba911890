/*
 * Reads a length-prefixed UTF-8 JSON reply, takes its timestamp value through ResponseParser and
 * stores it as the activity's plainInput. It then calls submitSecondPay, so the submission always
 * runs after the timestamp arrives. Errors appear as a toast.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class SecondPayUpdateCallback implements IUpdateData {
    final ActivitySecondPay self;

    SecondPayUpdateCallback(ActivitySecondPay activity) {
        self = activity;
    }

    @Override
    public void handleErrorData(String s) {
        self.showToast(s);
    }

    @Override
    public void updateUi(Object data) {
        byte[] bytes = ByteUtils.readLengthPrefixed((ByteBuffer) data);
        String json = null;
        try {
            json = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // NOP
        }
        ResultInfo timestamp = ResponseParser.parseTimestamp(json);
        self.plainInput = timestamp.value;
        self.submitSecondPay();
    }
}
