/*
 * Handles the reply to a password change made with a security answer. On error, it shows the
 * message in a dialog and reports a failure event. On a "0000" result code, it toasts success and
 * clears the saved password for the current session. It then stores the mobile number as the
 * preference email and returns to the login screen. Other codes and parse errors change nothing
 * except a log line.
 */
package com.welbera.chinaums.user;

import android.content.Intent;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.util.JsonUtils;
import com.analytics.agent.EventReporter;

import android.text.TextUtils;

import java.nio.ByteBuffer;

import org.json.JSONObject;

class SecurityAnswerUpdateCallback implements IUpdateData {
    final ActivityRegister self;

    SecurityAnswerUpdateCallback(ActivityRegister activity) {
        self = activity;
    }

    @Override
    public void handleErrorData(String s) {
        // Only an exact match of the wrong-first-answer message is replaced with a prompt to enter
        // the correct answer.
        if (s.contentEquals("答案1错误")) {
            s = "请输入正确的安全问题答案!";
        }

        self.showDialog(s);

        EventReporter.onEvent(self, "pwd_edit_failed");
    }

    @Override
    public void updateUi(Object data) {
        if (data != null) {
            byte[] byteArray = ByteUtils.readLengthPrefixed((ByteBuffer) data);
            try {
                String textJson = new String(byteArray, "UTF-8");
                JSONObject response = new JSONObject(textJson);
                LogUtil.log("textJson =" + textJson);
                String resultCode = JsonUtils.getStringWithoutHtml(response, "resultCode");
                if ("0000".equals(resultCode)) {
                    self.showToast("密码修改成功！");

                    EventReporter.onEvent(self, "pwd_edit_success");
                    String sessionTicket = UserInfo.SSID;
                    // valid is true when a value is empty, so the stored password is cleared only
                    // when both UserInfo.SSID and the password saved for it are non-empty.
                    boolean valid = TextUtils.isEmpty(sessionTicket);
                    if (!valid) {
                        String oldPassword = UserDbHelper.getPasswordBySsid(self, sessionTicket);
                        valid = TextUtils.isEmpty(oldPassword);
                        if (!valid) {
                            UserDbHelper.updatePassword(self, sessionTicket, null);
                        }
                    }
                    PreferenceStore.getInstance().setEmail(self, self.mStrMobile);
                    Intent intent = new Intent(self, ActivityLogin.class);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing login
                    // activity in the task and brings it to the front, instead of stacking a new
                    // one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    self.startActivity(intent);
                }
            } catch (Exception e) {
                LogUtil.log("Exception = " + e.getMessage());
            }
        }
    }
}
