package com.welbera.chinaums.user;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.analytics.agent.EventReporter;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Reads the account's security question and keeps it in question1.
 */
class SafeQuestionUpdateCallback implements IUpdateData {
    final ActivityRegister self;

    SafeQuestionUpdateCallback(ActivityRegister activity) {
        self = activity;
    }

    @Override
    public void handleErrorData(String s) {
        self.showDialog(s);

        EventReporter.onEvent(self, "pwd_edit_failed");
    }

    @Override
    public void updateUi(Object data) {
        // A null reply or a parse error leaves question1 unchanged; the error is only logged.
        if (data != null) {
            byte[] byteArray = ByteUtils.readLengthPrefixed((ByteBuffer) data);
            try {
                String textJson = new String(byteArray, "UTF-8");
                JSONObject response = new JSONObject(textJson);

                LogUtil.log("textJson =" + textJson);

                self.question1 = JsonUtils.getStringWithoutHtml(response, "question1");

                LogUtil.log("question1:" + self.question1);

                // The reset views are shown only when isNullOrEmpty rejects the question text.
                if (!Common.isNullOrEmpty(self.question1)) {
                    self.showQuestion();
                }

            } catch (Exception e) {
                LogUtil.log("Exception = " + e.getMessage());
            }
        }
    }
}
