package com.chinaums.pospassport;

import com.analytics.tracker.AnalyticsHelper;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.GlobalState;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.user.response.TokenResponse;

/**
 * Handles the token reply of the unbind flow. Every failure records GetToken_failed before its
 * message is shown.
 */
class UnbindTokenUpdater implements IUpdateData {
    final POSPassportUnBindActivity activity;

    UnbindTokenUpdater(POSPassportUnBindActivity unbindActivity) {
        activity = unbindActivity;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        AnalyticsHelper.trackEvent(activity,
                "GetToken_failed");
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportUnBindActivity.parseEncryptedJson(data);

        TokenResponse tokenResp = new TokenResponse();
        tokenResp.parse(jsonData);

        // Only "0000" counts as success. Any other code shows the server's respMsg.
        if (tokenResp.respCode.equals("0000")) {
            // Blanks the stored card number and card type for the current session ticket before
            // the new token is stored.
            PreferenceStore.getInstance().setCardNo(activity, GlobalState.sessionTicket, "");
            PreferenceStore.getInstance().setCardType(activity, GlobalState.sessionTicket, "");
            AnalyticsHelper.trackEvent(activity,
                    "GetToken_success");

            activity.storeResult(tokenResp.token, tokenResp.tokenInfo, "1000");
        } else {
            AnalyticsHelper.trackEvent(activity,
                    "GetToken_failed");
            activity.showToast(tokenResp.respMsg);
        }
    }
}
