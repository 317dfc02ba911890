/*
 * Uses the timestamp response to encrypt the password on ActivityTtfPayConfirmOld, then sends the
 * pending payment. The body is read as a length-prefixed UTF-8 string and parsed by
 * UserResponseParser. The resulting timestamp and UserInfo.ACCOUNTNO feed passwordInput.encrypt,
 * and the result stays in the password field for the request that follows.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class PayConfirmOldTimeStampUpdater implements IUpdateData {
    final ActivityTtfPayConfirmOld activity;

    PayConfirmOldTimeStampUpdater(ActivityTtfPayConfirmOld activityTtfPayConfirmOld) {
        this.activity = activityTtfPayConfirmOld;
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
        // timestamp and the account number are set before encrypt. The following request reads the
        // result from password.
        this.activity.timestamp = UserResponseParser.parseTimeStamp(contents).timestamp;
        this.activity.passwordInput.setEncryptFactor(UserInfo.ACCOUNTNO);
        this.activity.password = this.activity.passwordInput.encrypt(this.activity.timestamp);
        // payType must be non-null. Exactly "cashIn" sends requestCashIn, and any other value,
        // "cashOut" for example, sends requestCashOut.
        if (this.activity.payType.equals("cashIn")) {
            ActivityTtfPayConfirmOld.requestCashIn(this.activity);
        } else {
            ActivityTtfPayConfirmOld.requestCashOut(this.activity);
        }
    }
}
