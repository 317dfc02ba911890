/*
 * Handles the reply that supplies the value the card fields are encrypted with. It reads a
 * length-prefixed UTF-8 string from the buffer, parses it, and stores the result as pendingToken.
 * It then encrypts the field that matches cardMode and submits the credit binding. On error it
 * shows the message and leaves the screen.
 */
package com.chinaums.pospassport;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class BindCardRealNameUpdater implements IUpdateData {
    final POSPassportBindCard activity;

    BindCardRealNameUpdater(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        activity.showToast(errorMsg);
        activity.onBackPressed();
    }

    @Override
    public void updateUi(Object data) {
        // The data object must be a ByteBuffer, or this cast throws.
        byte[] respDataBytes = ByteUtils.readLengthPrefixed(
                (ByteBuffer) data);
        String respString = null;
        try {
            respString = new String(respDataBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        ResultInfo realNameResult = ResponseParser.parseTimestamp(respString);
        activity.pendingToken = realNameResult.value;

        // Mode 0 encrypts the CVN2 field with factor "0". Mode 1 encrypts the password field with
        // "2" followed by the card number with its spaces removed, so "1234 5678" gives
        // "212345678". Any other mode encrypts nothing but still submits.
        if (activity.cardMode == 0) {
            activity.cvn2Input.setCalcFactor("0");
            activity.accountId = activity.cvn2Input.getEncryptedValue(activity.pendingToken);
        } else if (activity.cardMode == 1) {
            activity.passwordInput.setCalcFactor(
                    "2" + activity.cardNumberInput.getText().toString().replace(" ", ""));
            activity.accountToken = activity.passwordInput.getEncryptedValue(activity.pendingToken);
        }

        EventReporter.onEvent(
                activity, "real_name");
        activity.submitCreditBind();
    }
}
