/*
 * Handles a token reply by parsing the decrypted JSON as a TokenResponse. On code "0000" it
 * empties the stored card number and card type for UserInfo.SSID, reports a success event and
 * passes the token to storeResult. Any other code, or a failed request, reports a failure event
 * and shows the message.
 */
package com.chinaums.pospassport;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.user.response.TokenResponse;

class UnbindTokenUpdater implements IUpdateData {
    final POSPassportUnBindActivity activity;

    UnbindTokenUpdater(POSPassportUnBindActivity unbindActivity) {
        activity = unbindActivity;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        EventReporter.onEvent(activity,
                "GetToken_failed");
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportUnBindActivity.parseEncryptedJson(data);

        TokenResponse tokenResp = new TokenResponse();
        tokenResp.parse(jsonData);

        if (tokenResp.respCode.equals("0000")) {
            // Both stored values are cleared only on the success path, before storeResult runs.
            PreferenceStore.getInstance().setCardNo(activity, UserInfo.SSID, "");
            PreferenceStore.getInstance().setCardType(activity, UserInfo.SSID, "");
            EventReporter.onEvent(activity,
                    "GetToken_success");

            // storeResult receives the token, its info and the fixed code "1000".
            activity.storeResult(tokenResp.token, tokenResp.tokenInfo, "1000");
        } else {
            EventReporter.onEvent(activity,
                    "GetToken_failed");
            activity.showToast(tokenResp.respMsg);
        }
    }
}
