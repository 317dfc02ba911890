/*
 * Reports the outcome of a reset-pay-password reply on ActivityResetPayPwd. updateUi decrypts the
 * reply with BasicActivity.parseEncryptedJson, parses it as JSON and compares errCode with "0000".
 * It then toasts either a fixed success text or the server's errInfo, and calls goToHomeFindPayPwd
 * with true or false to match. handleErrorData, used for transport failures, toasts the message
 * and passes false, the same path as a rejected reply.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.JsonHelper;

import org.json.JSONObject;

/** 重置支付密码结果 */
final class ResetPayPwdStatusCallback implements IUpdateData {
    final ActivityResetPayPwd activity;

    ResetPayPwdStatusCallback(ActivityResetPayPwd activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object retValue) {
        // The decrypted text must be JSON, since anything else throws in the JSONObject
        // constructor and lands in the catch below.
        String jsonD = BasicActivity.parseEncryptedJson(retValue);
        try {
            JSONObject jsonObject = new JSONObject(jsonD);
            String result = JsonHelper.getHtmlText(jsonObject, "errCode");
            // Unlike ResetPayPwdResultCallback, failure here reports through
            // goToHomeFindPayPwd(activity, false), not goToSecurityVerify.
            if(result.equals("0000")){
                activity.showToast("支付密码重置成功！");
                ActivityResetPayPwd.goToHomeFindPayPwd(activity, true);
            } else {
                activity.showToast(JsonHelper.getHtmlText(jsonObject, "errInfo"));
                ActivityResetPayPwd.goToHomeFindPayPwd(activity, false);
            }
        } catch (Exception e) {
            // A malformed reply is only printed, and goToHomeFindPayPwd is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void handleErrorData(String message) {
        activity.showToast(message);
        ActivityResetPayPwd.goToHomeFindPayPwd(activity, false);
    }
}
