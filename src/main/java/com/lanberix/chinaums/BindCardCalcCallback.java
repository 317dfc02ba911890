/*
 * Receives the timestamp reply in the card-binding flow, encrypts the entered password with it,
 * and then starts the bind request. The reply buffer holds a length-prefixed block of UTF-8 JSON,
 * and the parsed value is stored on the activity as timestamp before encryption uses it.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class BindCardCalcCallback implements IUpdateData {

    final ActivityVABindCard bindCard;

    BindCardCalcCallback(ActivityVABindCard bindCard) {
        this.bindCard = bindCard;
    }

    @Override
    public void handleErrorData(String errMsg) {
        bindCard.showToast(errMsg);
    }

    @Override
    public void updateUi(Object mData) {

        byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) mData);
        String textJson = null;
        try {
            // Every Java platform must support UTF-8, so the empty catch is not expected to run;
            // if it did, textJson would stay null.
            textJson = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {}

        ResultInfo resultInfo = ResponseParser.parseTimestamp(textJson);
        bindCard.timestamp = resultInfo.value;
        // The factor is "2" followed by accountId, which BindCardBankInfoCallback fills from the
        // bank lookup. An account of 6222 gives 26222.
        bindCard.passwordInput.setCalcFactor("2" + bindCard.accountId);
        // encryptedPassword receives the encrypted password value.
        bindCard.encryptedPassword = bindCard.passwordInput.getEncryptedValue(bindCard.timestamp);
        // Called only after both timestamp and encryptedPassword have been assigned.
        bindCard.bindCard();
    }

}
