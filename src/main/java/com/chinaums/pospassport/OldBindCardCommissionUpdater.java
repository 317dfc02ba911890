/*
 * Handles the commission reply on the older bind screen by parsing the decrypted JSON as an
 * ErrorOnlyResponse. On code "0000" it reports a success event, returns RESULT_OK and closes the
 * screen. Any other code, or a failed request, reports a failure event and shows the message.
 */
package com.chinaums.pospassport;

import android.app.Activity;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ErrorOnlyResponse;

class OldBindCardCommissionUpdater implements IUpdateData {
    final POSPassportBindCard_old activity;

    OldBindCardCommissionUpdater(POSPassportBindCard_old posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        EventReporter.onEvent(activity,
                "Commission_failed");
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportBindCard_old.parseEncryptedJson(data);

        ErrorOnlyResponse errOnlyResp = new ErrorOnlyResponse();
        errOnlyResp.parse(jsonData);
        if (errOnlyResp.respCode.equals("0000")) {
            EventReporter.onEvent(activity,
                    "Commission_success");
            // The result is set before finish, so the caller receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            EventReporter.onEvent(activity,
                    "Commission_failed");
            activity.showToast(errOnlyResp.respMsg);
        }
    }
}
