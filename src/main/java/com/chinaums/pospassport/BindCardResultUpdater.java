/*
 * Handles the final bind reply by parsing the decrypted JSON as a PlainResponse. On code "0000" it
 * shows a success toast, reports a success event, returns RESULT_OK and closes the screen. Any
 * other code, or a failed request, reports a failure event and shows the message.
 */
package com.chinaums.pospassport;

import android.app.Activity;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.PlainResponse;

class BindCardResultUpdater implements IUpdateData {
    final POSPassportBindCard activity;

    BindCardResultUpdater(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        EventReporter.onEvent(
                activity, "bind_card_failed");
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportBindCard.parseEncryptedJson(data);

        PlainResponse plainResp = new PlainResponse();
        plainResp.parseResponse(jsonData);
        if (plainResp.errorCode.equals("0000")) {
            activity.showToast("POS通绑卡成功");
            EventReporter.onEvent(
                    activity, "bind_card_success");
            // The result is set before finish, so the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            EventReporter.onEvent(
                    activity, "bind_card_failed");
            activity.showToast(plainResp.errorInfo);
        }
    }
}
