/*
 * Handles an unbind status reply by parsing the decrypted JSON as a BaseResultResponse. On code
 * "0000" it dismisses the dialog, returns RESULT_OK and closes the screen. Any other code, or a
 * failed request, only shows the message.
 */
package com.chinaums.pospassport;

import android.app.Activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.BaseResultResponse;

class UnbindStatusUpdater implements IUpdateData {
    final POSPassportUnBindActivity activity;

    UnbindStatusUpdater(POSPassportUnBindActivity unbindActivity) {
        activity = unbindActivity;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportUnBindActivity.parseEncryptedJson(data);

        BaseResultResponse simpleResp = new BaseResultResponse();
        simpleResp.parse(jsonData);
        if (simpleResp.respCode.equals("0000")) {
            activity.dialog.dismiss();
            // The result is set before finish, so the caller receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToast(simpleResp.respMsg);
        }
    }
}
