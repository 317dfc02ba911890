/*
 * Handles the user verification reply on the older bind screen by parsing the decrypted JSON as a
 * UnionKeyResponse. On code "0000" it stores the returned key, reports a success event and
 * switches the bind mode. Any other code, or a failed request, reports a failure event and shows
 * the message.
 */
package com.chinaums.pospassport;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.UnionKeyResponse;

class OldBindCardUserVerifyUpdater implements IUpdateData {
    final POSPassportBindCard_old activity;

    OldBindCardUserVerifyUpdater(POSPassportBindCard_old posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        EventReporter.onEvent(
                activity, "user_verify_failed");
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportBindCard_old.parseEncryptedJson(data);

        UnionKeyResponse keysResp = new UnionKeyResponse();
        keysResp.parse(jsonData);
        if (keysResp.respCode.equals("0000")) {
            // The key is stored before switchBindMode runs, so it is already set when the new mode
            // is entered.
            activity.sessionKey = keysResp.unionKey;
            EventReporter.onEvent(
                    activity, "user_verify_success");
            activity.switchBindMode("userverify");
        } else {
            EventReporter.onEvent(
                    activity, "user_verify_failed");
            activity.showToast(keysResp.respMsg);
        }
    }
}
