/*
 * Handles the timestamp reply in FragmentBoxPay's swipe-card flow. It reads a length-prefixed
 * UTF-8 body from the buffer and stores the parsed value, converted by gettimeStampToDate, as
 * authRandomNum. It then starts the card check and tells the user the device is being recognized.
 * An error shows a toast and goes back.
 */
package com.chinaums.fragments;

import android.widget.Toast;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class SwipeCardAuthListener implements IUpdateData {
    final FragmentBoxPay owner;

    SwipeCardAuthListener(FragmentBoxPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleErrorData(String data) {
        this.owner.payActivity.showToast(data);
        this.owner.payActivity.onBackPressed();
    }

    @Override
    public void updateUi(Object bean) {
        // bean must be a ByteBuffer, or the cast throws ClassCastException.
        ByteBuffer buffer = (ByteBuffer) bean;
        byte[] body = ByteUtils.readLengthPrefixed(buffer);
        String result = null;
        // Java platforms always support UTF-8, so the empty catch does not run.
        try {
            result = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        ResultInfo info = ResponseParser.parseTimestamp(result);
        // The value is stored on the fragment before sentCheckCard is called.
        this.owner.authRandomNum = Common.gettimeStampToDate(info.value);
        LogUtil.log("authRandomNum=" + this.owner.authRandomNum);
        this.owner.sentCheckCard();
        this.owner.cardEt.setHint("正在识别设备");
        Toast.makeText(this.owner.getActivity(), "正在识别设备", Toast.LENGTH_SHORT).show();
    }
}
