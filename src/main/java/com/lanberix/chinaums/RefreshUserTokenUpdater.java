/*
 * Handles the result of refreshing the user token on the test activity. Errors show a dialog and
 * record a RefreshUserToken_failed analytics event. A non-null result is decrypted to JSON and
 * parsed as an AuthTokenResponse. Its token is stored on the activity, and the JSON text is shown
 * in the result view.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.AuthTokenResponse;

class RefreshUserTokenUpdater implements IUpdateData2 {
    final TestActivityUserTokenInterface activity;

    RefreshUserTokenUpdater(TestActivityUserTokenInterface activity) {
        this.activity = activity;
    }

    @Override
    public void updateMessage(String msg, String status) {
        activity.showDialog(msg);
        EventReporter.onEvent(activity, "RefreshUserToken_failed");
    }

    @Override
    public void handleErrorData(String s) {
        activity.showDialog(s);
        EventReporter.onEvent(activity, "RefreshUserToken_failed");
    }

    @Override
    public void updateUi(Object obj) {
        try {
            if (obj != null) {
                String s = null;
                // The inner try keeps a parse failure from skipping the display. The result view
                // is still updated: with null text if decryption failed, or with the decrypted
                // JSON if only token parsing failed.
                try {
                    s = TestActivityUserTokenInterface.parseEncryptedJson(obj);
                    AuthTokenResponse tokenResponse = new AuthTokenResponse();
                    tokenResponse.parseResponse(s);
                    // The activity's token changes only when parsing succeeds; otherwise the
                    // previous token stays.
                    activity.token = tokenResponse.token;
                } catch (Exception parseException) {
                    LogUtil.log("Exception = " + parseException.getMessage());
                }
                LogUtil.log("textJson =" + s);
                activity.resultView.setText(s);
            } else {
                handleErrorData("\u5237\u65b0\u7528\u6237\u4ee4\u724c\u5931\u8d25!");
                EventReporter.onEvent(activity, "RefreshUserToken_failed");
            }
        } catch (Exception exception) {
            LogUtil.log("Load dataFunction Exception = " + exception.toString());
        }
    }
}
