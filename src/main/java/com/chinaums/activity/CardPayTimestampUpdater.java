/*
 * Decodes a length-prefixed UTF-8 JSON reply, takes its timestamp value and stores it in
 * validityLayout. Each of two input widgets gets its own calc factor and is then passed that
 * timestamp through its a method; the results go to nameLayout and inputLayout. Last,
 * hideUnusedRows shows the rows the screen needs.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class CardPayTimestampUpdater implements IUpdateData {
    final ActivityCardPayConfirm activity;

    CardPayTimestampUpdater(ActivityCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.showToast(error);
    }

    @Override
    public void updateUi(Object data) {

        String timeJson = null;
        byte[] byteTimeData = null;
        ResultInfo ri = null;

        // data must be a ByteBuffer; any other type throws ClassCastException here.
        byteTimeData = ByteUtils.readLengthPrefixed((ByteBuffer) data);
        // 中文转换
        try {
            timeJson = new String(byteTimeData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run; if it did,
            // parseTimestamp would receive null.
            timeJson = null;
        }
        ri = ResponseParser.parseTimestamp(timeJson);
        activity.validityLayout = ri.value;

        LogUtil.log("timeStamp=" + activity.validityLayout);

        // Each factor is set right before its widget's a call, so the two widgets get "1" and "0"
        // with the same timestamp.
        activity.smsCodeLayout.setCalcFactor("1");
        activity.nameLayout =
                activity.smsCodeLayout.a(activity.validityLayout);

        activity.quickPayCallback.setCalcFactor("0");
        activity.inputLayout =
                activity.quickPayCallback.a(activity.validityLayout);

        // 显示必要的view
        activity.hideUnusedRows();
    }
}
