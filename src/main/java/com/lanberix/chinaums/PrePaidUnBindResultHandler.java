/*
 * Handles the result of the unbind submission. The message is decrypted and parsed into a
 * SilentResultResponse. Success closes the password dialog and the screen with RESULT_OK; every
 * failure goes to handleErrorData and shows a dialog.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.widget.Toast;

import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.SilentResultResponse;

class PrePaidUnBindResultHandler implements IUpdateData2 {
    
    final PrePaidUnBindCardActivity activity;

    PrePaidUnBindResultHandler(PrePaidUnBindCardActivity activity) {
        this.activity=activity;
    }

    @Override
    public void updateMessage(String msg, String msg2) {
    	activity.showDialog(msg);
    }

    @Override
    public void handleErrorData(String msg) {
    	activity.showDialog(msg);
    }

    @Override
    public void updateUi(Object message) {
        try {
            if (message != null) {
                String textJson = PrePaidUnBindCardActivity.parseEncryptedJson(message);
                LogUtil.log("textJson =" + textJson);
                SilentResultResponse sr = new SilentResultResponse();
                sr.parseResponse(textJson);
                // Only errorCode "0000" counts as success. setResult comes before finish so the
                // caller receives RESULT_OK.
                if (sr.errorCode.equals("0000")) {
                    Toast.makeText(activity, "预付卡解绑成功", Toast.LENGTH_SHORT).show();
                    activity.setResult(Activity.RESULT_OK);
                    activity.passwordDialog.dismiss();
                    activity.finish();
                } else {
                    // The server's errorInfo is shown in the same dialog path used for transport
                    // errors.
                    handleErrorData(sr.errorInfo);
                }

            } else {
                handleErrorData("预付卡解绑失败!");
            }

        } catch (Exception e) {
            // A parse failure or a missing errorCode ends here and is only logged, so no dialog
            // appears.
            LogUtil.log("Load dataFunction Exception = " + e.toString());
        }
    }
}
