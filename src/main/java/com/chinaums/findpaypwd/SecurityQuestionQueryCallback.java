/*
 * Fills in the security question on ActivitySecurityQuestion from a query reply. updateUi decodes
 * the body and lets ResponseSafeQuestionQuery read resultCode from the JSON. Only when that code
 * is "0000" does it reparse the same text to take question1, which it stores unchanged in
 * activity.question and shows in questionTv with a question mark added if needed. Any other code
 * shows a fixed failure toast, and transport errors toast their message.
 */
package com.chinaums.findpaypwd;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.response.ResponseSafeQuestionQuery;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/** 查询安全问题内容 */
final class SecurityQuestionQueryCallback implements IUpdateData {
    final ActivitySecurityQuestion activity;

    SecurityQuestionQueryCallback(ActivitySecurityQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object retValue) {
        // The reply body is read out of the ByteBuffer by ByteUtils.readLengthPrefixed and then
        // decoded as UTF-8.
        byte[] response = ByteUtils.readLengthPrefixed((ByteBuffer) retValue);

        String eJson = null;

        try {
            eJson = new String(response, "UTF-8");
            ResponseSafeQuestionQuery sqQuery = new ResponseSafeQuestionQuery();
            sqQuery.paramJson(eJson);

            if (!TextUtils.isEmpty(sqQuery.resultCode) && sqQuery.resultCode.equals("0000")) {
                try {
                    JSONObject jsonObject = new JSONObject(eJson);
                    String question = JsonHelper.getHtmlText(jsonObject, "question1");
                    // The text is stored before the display copy gets its added mark, so
                    // activity.question keeps exactly what the server sent.
                    this.activity.question = question;

                    // Both the ASCII ? and the full-width ？ are checked anywhere in the text, so
                    // "Pet name?" is left alone while "Pet name" is shown as "Pet name？".
                    if (!question.contains("?") && !question.contains("？")) {// 没有？结尾自动补充
                        question += "？";
                    }
                    this.activity.questionTv.setText(question);// 显示安全问题
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.showToast("查询该用户信息失败");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleErrorData(String message) {
        this.activity.showToast(message);
    }
}
