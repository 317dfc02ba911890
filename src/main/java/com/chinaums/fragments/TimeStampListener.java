/*
 * Handles the server timestamp reply for FragmentAccountPay. It decodes a length-prefixed UTF-8
 * body, stores the parsed value as cardSelection, encrypts the entered password with it and starts
 * the payment. An error shows a toast and goes back.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class TimeStampListener implements IUpdateData {
    final FragmentAccountPay owner;

    TimeStampListener(FragmentAccountPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleErrorData(String data) {
        this.owner.payActivity.showToast(data);
        this.owner.payActivity.onBackPressed();
    }

    @Override
    public void updateUi(Object bean) {
        ByteBuffer buffer = (ByteBuffer) bean;
        byte[] body = ByteUtils.readLengthPrefixed(buffer);
        String result = null;
        try {
            result = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        ResultInfo info = ResponseParser.parseTimestamp(result);
        this.owner.cardSelection = info.value;
        LogUtil.log("timeStamp=" + this.owner.cardSelection);
        // The calc factor is set before getEncryptedText, and the encrypted password is stored
        // before startPayment, so the payment always uses the value derived from this reply.
        this.owner.dialogPasswordInput.setCalcFactor("1");
        // the password is encrypted against the server timestamp
        this.owner.password = this.owner.dialogPasswordInput.getEncryptedText(this.owner.cardSelection);
        this.owner.startPayment();
    }
}
