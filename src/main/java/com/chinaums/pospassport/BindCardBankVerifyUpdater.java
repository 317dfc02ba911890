/*
 * Handles the reply to the bank card check. The decrypted JSON is parsed as an ErrorResponse, and
 * the debit binding is submitted only when the code is "0000". Any other code shows the server's
 * errInfo.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ErrorResponse;

class BindCardBankVerifyUpdater implements IUpdateData {
    final POSPassportBindCard activity;

    BindCardBankVerifyUpdater(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        // A failed request only shows the message, and no binding is submitted.
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportBindCard.parseEncryptedJson(data);

        ErrorResponse errResponse = new ErrorResponse();
        errResponse.parseJson(jsonData);

        de.akquinet.android.androlog.Log.d("虚拟账户银行卡验证请求："
                + errResponse.errCode);
        if (errResponse.errCode.equals("0000")) {
            activity.submitDebitBind();
        } else {
            activity.showToast(errResponse.errInfo);
        }
    }
}
