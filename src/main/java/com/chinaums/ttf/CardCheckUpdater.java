/*
 * Handles the card-check lookup for ActivityTtfChangeBindCard. It reads a length-prefixed UTF-8
 * JSON body from the ByteBuffer result, stores the user name in the global UserInfo.USER_NAME and
 * fills the security-question view. Request errors passed to handleErrorData appear as a dialog,
 * not a toast.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;

import java.nio.ByteBuffer;

import org.json.JSONObject;

final class CardCheckUpdater implements IUpdateData {
    final ActivityTtfChangeBindCard activity;

    CardCheckUpdater(ActivityTtfChangeBindCard activityTtfChangeBindCard) {
        this.activity = activityTtfChangeBindCard;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showDialog(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        // A null result is ignored without any feedback.
        if (result != null) {
            // result must be a ByteBuffer; this cast sits outside the try, so another type throws
            // ClassCastException to the caller.
            byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) result);
            try {
                JSONObject response = new JSONObject(new String(data, "UTF-8"));
                UserInfo.USER_NAME = JsonHelper.getHtmlText(response, "uName");
                String question = JsonHelper.getHtmlText(response, "question1");
                // With no question1 value the user gets a fixed toast, securityAnswer is reset to
                // empty and safeQuestionView keeps its old text.
                if (Common.isNullOrEmpty(question)) {
                    this.activity.showToast("\u8bf7\u786e\u8ba4\u5df2\u8bbe\u7f6e\u6709\u6548\u5b89\u4fdd\u95ee\u9898\uff01");
                    this.activity.securityAnswer = "";
                    return;
                }
                this.activity.securityAnswer = question;
                this.activity.safeQuestionView.setText(question);
            } catch (Exception e) {
                // Decoding or JSON failures are only logged, and the question view is left
                // unchanged.
                e.printStackTrace();
            }
        }
    }
}
