/*
 * Handles the reply that supplies the value the older screen encrypts card fields with. It reads a
 * length-prefixed UTF-8 string from the buffer, parses it with parseResultInfo, and stores the
 * value as userName. It then encrypts the field that matches cardTypeIndex and submits the
 * binding. On error it shows the message and leaves the screen.
 */
package com.chinaums.pospassport;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class OldBindCardRealNameUpdater implements IUpdateData {
    final POSPassportBindCard_old activity;

    OldBindCardRealNameUpdater(POSPassportBindCard_old posPassportBindCard) {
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

        ResultInfo realNameResult = ResponseParser.parseResultInfo(respString);
        activity.userName = realNameResult.value;

        // Index 0 encrypts the CVN2 field with factor "0" into userIdNumber. Index 1 encrypts the
        // password field into pendingCardNo, with factor "2" plus the card number without spaces,
        // so "1234 5678" gives "212345678". Any other index encrypts nothing.
        if (activity.cardTypeIndex == 0) {
            activity.cvn2Input.setCalcFactor("0");
            activity.userIdNumber = activity.cvn2Input.getEncryptedValue(activity.userName);
        } else if (activity.cardTypeIndex == 1) {
            activity.passwordInput.setCalcFactor(
                    "2" + activity.cardNumberInput.getText().toString().replace(" ", ""));
            activity.pendingCardNo = activity.passwordInput.getEncryptedValue(activity.userName);
        }

        EventReporter.onEvent(
                activity, "bind_card_activity");
        activity.submitBindCard();
    }
}
