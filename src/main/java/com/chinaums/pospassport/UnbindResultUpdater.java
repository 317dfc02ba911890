/*
 * Handles an unbind reply by parsing the decrypted JSON as an AccountBalance. On code "0000" it
 * dismisses the activity's dialog, returns RESULT_OK and closes the screen. Any other code, or a
 * failed request, only shows a toast and leaves the dialog as it is.
 */
package com.chinaums.pospassport;

import android.app.Activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.AccountBalance;

class UnbindResultUpdater implements IUpdateData {
    final POSPassportUnBindActivity activity;

    UnbindResultUpdater(POSPassportUnBindActivity unbindActivity) {
        activity = unbindActivity;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportUnBindActivity.parseEncryptedJson(data);

        AccountBalance accRespColl = new AccountBalance();
        accRespColl.parse(jsonData);
        if (accRespColl.respCode.equals("0000")) {
            activity.dialog.dismiss();
            // The result is set before finish, so the caller receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToast(accRespColl.respMsg);
        }
    }
}
