/*
 * Handles the user-lookup reply that comes before the SMS code is sent. The reply is read as
 * length-prefixed UTF-8 JSON and parsed into a UserNameResponse. A "0000" result code leads on to
 * sendSmsCode with the activity's phoneNo. Any other code, or an error reply, reports a failure
 * event and shows a toast.
 */
package com.welbera.chinaums.user;

import android.text.TextUtils;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.UserNameResponse;
import com.analytics.agent.EventReporter;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

class SupportCardUpdateCallback implements IUpdateData {
    final ActivityRegisterBefore self;

    SupportCardUpdateCallback(ActivityRegisterBefore activity) {
        self = activity;
    }

    @Override
    public void handleErrorData(String message) {
        EventReporter.onEvent(self, "get_supportcard_list_failed");

        self.showToast(message);
    }

    @Override
    public void updateUi(Object data) {
        byte[] byteArray = ByteUtils.readLengthPrefixed((ByteBuffer) data);
        try {
            String textJson = new String(byteArray, "UTF-8");
            LogUtil.log("textJson =" + textJson);
            UserNameResponse respon = new UserNameResponse();
            respon.parseResponse(textJson);
            // The isEmpty check keeps a missing resultCode from reaching equals, so a missing code
            // counts as a failure.
            if (!TextUtils.isEmpty(respon.resultCode) && respon.resultCode.equals("0000")) {
                try {
                    JSONObject response = new JSONObject(textJson);
                    // The question1 field is stored in the static ActivityLogin.ssid. A JSON error
                    // skips only this step, and the SMS code is still requested below.
                    ActivityLogin.ssid = JsonUtils.getStringWithoutHtml(response, "question1");
                } catch (JSONException ex) {
                    // NOP
                }
                self.sendSmsCode(self.phoneNo);
            } else {
                EventReporter.onEvent(self, "get_safe_question_failed");

                self.showToast("查询该用户信息失败");
            }
        } catch (UnsupportedEncodingException ex) {
            LogUtil.log("Exception = " + ex.getMessage());
        }
    }
}
