/*
 * Runs before the bind-card change request. The timestamp response is decoded as a length-prefixed
 * UTF-8 string and parsed by UserResponseParser. The timestamp and the account number are then
 * used to encrypt the entered password, and requestChangeBindCard is called. The activity's
 * timestamp and password fields carry that state to the request.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class ChangeBindTimeStampUpdater implements IUpdateData {
    final ActivityTtfChangeBindCard activity;

    ChangeBindTimeStampUpdater(ActivityTtfChangeBindCard activityTtfChangeBindCard) {
        this.activity = activityTtfChangeBindCard;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showToast(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        String contents = null;
        // result must be a ByteBuffer holding a length-prefixed body.
        byte[] response = ByteUtils.readLengthPrefixed((ByteBuffer) result);
        try {
            contents = new String(response, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The activity's timestamp must be set before encrypt below
        // reads it.
        this.activity.timestamp = UserResponseParser.parseTimeStamp(contents).timestamp;
        this.activity.passwordInput.setEncryptFactor(UserInfo.ACCOUNTNO);
        // The account number is set before encrypt, and requestChangeBindCard runs only after password
        // holds the result.
        this.activity.password = this.activity.passwordInput.encrypt(this.activity.timestamp);
        ActivityTtfChangeBindCard.requestChangeBindCard(this.activity);
    }
}
