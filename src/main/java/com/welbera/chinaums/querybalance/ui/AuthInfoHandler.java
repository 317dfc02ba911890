/*
 * Handles the reply that comes before card checking. The length-prefixed buffer is read as UTF-8
 * JSON, and a timestamp value parsed from it is converted into the activity's authRandomNum. The
 * two tip texts are then set and card checking begins. An error shows its message and leaves the
 * screen via onBackPressed.
 */
package com.welbera.chinaums.querybalance.ui;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class AuthInfoHandler implements IUpdateData {
    final SwipeCardActivity activity;

    AuthInfoHandler(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String errorMessage) {
        activity.showToast(errorMessage);
        activity.onBackPressed();
    }

    @Override
    public void updateUi(Object data) {
        // The data object must be a ByteBuffer; any other type throws ClassCastException here.
        byte[] responseBytes = ByteUtils.readLengthPrefixed((ByteBuffer) data);
        String responseJson = null;
        try {
            responseJson = new String(responseBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {}

        ResultInfo resultInfo = ResponseParser.parseTimestamp(responseJson);
        // authRandomNum is set before sentCheckCard runs below.
        activity.authRandomNum = Common.gettimeStampToDate(resultInfo.value);
        LogUtil.log("authRandomNum=" + activity.authRandomNum);
        activity.cftTipTextOne.setText(2131165474);
        activity.cftTipTextTwo.setText(2131165475);
        activity.sentCheckCard();
    }
}
