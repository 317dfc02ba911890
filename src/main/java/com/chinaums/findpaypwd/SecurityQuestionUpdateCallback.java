/*
 * Handles the question lookup reply. It decodes the length-prefixed bytes as UTF-8 and checks the
 * result code through UserNameResponse, then parses the same text again as JSON to read question1.
 * On success the raw question is stored on the activity and a display copy is shown.
 */
package com.chinaums.findpaypwd;

import android.text.TextUtils;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.UserNameResponse;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

class SecurityQuestionUpdateCallback implements IUpdateData {
	final ActivitySecurityQuestion activity;

	SecurityQuestionUpdateCallback(ActivitySecurityQuestion activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {
		byte[] buf = ByteUtils.readLengthPrefixed((ByteBuffer) data);

		String textJson = null;
		UserNameResponse userResp;
		try {
			textJson = new String(buf, "UTF-8");
			LogUtil.log("textJson =" + textJson);
			userResp = new UserNameResponse();
			userResp.parseResponse(textJson);
			// Only a non-empty "0000" result code counts as success; anything else shows the
			// lookup-failure toast.
			if (!TextUtils.isEmpty(userResp.resultCode)
					&& userResp.resultCode.equals("0000")) {
				try {
					JSONObject json = new JSONObject(textJson);
					String question = JsonUtils.getStringWithoutHtml(json,
							"question1");
					activity.question =question;
					// The stored value stays raw, and only the shown text gets a full-width mark.
					// For example, "Pet name" becomes "Pet name？", while "Pet name?" is unchanged.
					if (!question.contains("?")&&!question.contains("？")){
						question=question+"？";
					}
					activity.questionView.setText(question);
				} catch (JSONException e) {
				}
			} else {
				activity.showToast("查询该用户信息失败");
			}
		} catch (UnsupportedEncodingException e) {
			LogUtil.log("Exception = " + e.getMessage());
		}
	}
}
