/*
 * Handles the account lookup made before a password reset. A resultCode of "0000" stores the
 * account's question1 in the static ActivityLogin.question1. It then opens ActivityRegisterBefore
 * with action "resetPwd", passes strEmail as PHONENO and waits for a result under request code 10.
 * Any other code, or a request error, reports an analytics event and shows a toast.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.text.TextUtils;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.UserNameResponse;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

class SafeQuestionHandler implements IUpdateData {

    final ActivityLogin activity;

    SafeQuestionHandler(ActivityLogin outerInstance) {
        this.activity = outerInstance;
    }


    @Override
    public void handleErrorData(String message) {
        EventReporter.onEvent(activity, "get_supportcard_list_failed");
        activity.showToast(message);
    }

    @Override
    public void updateUi(Object obj) {

        byte[] bText = ByteUtils.readLengthPrefixed((ByteBuffer) obj);
        String textJson = null;
        try {
            textJson = new String(bText, "UTF-8");
            LogUtil.log("textJson =" + textJson);
            UserNameResponse userNameResponse = new UserNameResponse();
            userNameResponse.parseResponse(textJson);

            // TextUtils.isEmpty guards the equals call, so a missing resultCode goes to the
            // failure branch.
            if ( !TextUtils.isEmpty(userNameResponse.resultCode) && userNameResponse.resultCode.equals("0000")) {
                try {
                    // The body is parsed a second time only to read question1. If that parse
                    // throws, question1 keeps its old value and the reset screen still opens.
                    JSONObject jsonObject = new JSONObject(textJson);
                    ActivityLogin.question1 = JsonUtils.getStringWithoutHtml(jsonObject, "question1");
                } catch (JSONException e) {
                }
                Intent intent = new Intent(activity, ActivityRegisterBefore.class);
                intent.setAction("resetPwd");
                intent.putExtra("PHONENO", this.activity.strEmail);
                this.activity.startActivityForResult(intent, 10);
            } else {
                EventReporter.onEvent(activity, "get_safe_question_failed");
                activity.showToast("查询该用户信息失败");
            }

        } catch (UnsupportedEncodingException e) {
            LogUtil.log("Exception = " + e.getMessage());
        }

    }
}
