/*
 * Takes the reset-pay-password reply on ActivityResetPayPwd. updateUi decrypts it with
 * BasicActivity.parseEncryptedJson, parses the text as JSON, and checks errCode before showing a
 * toast and navigating with one of the activity's static helpers. handleErrorData covers transport
 * failures: it toasts the message and takes the same goToSecurityVerify route as a rejected reply.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.JsonHelper;

import org.json.JSONObject;

/** 重置支付密码结果 */
final class ResetPayPwdResultCallback implements IUpdateData {
    final ActivityResetPayPwd activity;

    ResetPayPwdResultCallback(ActivityResetPayPwd activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object retValue) {
        String jsonD = BasicActivity.parseEncryptedJson(retValue);
        try {
            JSONObject jsonObject = new JSONObject(jsonD);
            String result = JsonHelper.getHtmlText(jsonObject, "errCode");
            // Only errCode "0000" counts as success. Any other code shows errInfo and reports
            // through goToSecurityVerify.
            if(result.equals("0000")){
                activity.showToast("支付密码重置成功！");
                ActivityResetPayPwd.goToHomeFindPayPwd(activity, true);
            } else {
                activity.showToast(JsonHelper.getHtmlText(jsonObject, "errInfo"));
                ActivityResetPayPwd.goToSecurityVerify(activity);
            }
        } catch (Exception e) {
            // A reply that fails to parse ends here with only a printed stack trace, so no toast
            // is shown and no navigation call is made.
            e.printStackTrace();
        }
    }

    @Override
    public void handleErrorData(String message) {
        activity.showToast(message);
        ActivityResetPayPwd.goToSecurityVerify(activity);
    }
}
