/*
 * Handles the security-question reply for the card-binding screen. It writes the user name into
 * the shared static UserInfo.USER_NAME and fills the activity's extraInfo and label from the
 * question. A missing question clears extraInfo and shows a warning toast instead. Server errors
 * are shown in a dialog, not a toast.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Reads a length-prefixed UTF-8 JSON body, stores uName in UserInfo.USER_NAME and shows
 * question1 in the activity's label.
 */
class SecurityQuestionUpdate implements IUpdateData {
    final ActivityTtfChangeBindCard activity;

    SecurityQuestionUpdate(final ActivityTtfChangeBindCard activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void updateUi(final Object msg) {
        // A null message is ignored, so the label, extraInfo and USER_NAME keep their old values.
        if (null != msg) {
            final byte[] bytes = ByteUtils.readLengthPrefixed((ByteBuffer) msg);

            // Any failure here, such as malformed JSON, is only logged, and nothing is shown to
            // the user.
            try {
                final String textJson = new String(bytes, "UTF-8");
                final JSONObject json = new JSONObject(textJson);
                LogUtil.log("textJson =" + textJson);
                UserInfo.USER_NAME = JsonUtils.getStringWithoutHtml(json, "uName");
                final String question1 = JsonUtils.getStringWithoutHtml(json, "question1");
                LogUtil.log(question1);
                if (Common.isNullOrEmpty(question1)) {
                    activity.showToast("请确认已设置有效安保问题！");
                    // extraInfo is reset to an empty string so no earlier question survives, while
                    // the label keeps its previous text.
                    activity.extraInfo = "";
                } else {
                    activity.extraInfo = question1;
                    activity.labelText.setText(question1);
                }
            } catch (final Exception e) {
                LogUtil.log("Exception = " + e.getMessage());
            }
        }
    }

    @Override
    public void handleErrorData(final String errorMsg) {
        activity.showDialog(errorMsg);
    }

}
