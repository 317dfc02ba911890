/*
 * Handles the verification code request reply, which ActivitySecurityVerify.parseEncryptedJson
 * decrypts to JSON and BaseResultResponse reads.
 */
package com.chinaums.findpaypwd;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BaseResultResponse;

class SecurityVerifyUpdateCallback implements IUpdateData {
	final ActivitySecurityVerify activity;

	SecurityVerifyUpdateCallback(ActivitySecurityVerify activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {

		String textJson = ActivitySecurityVerify.parseEncryptedJson(data);

		BaseResultResponse baseResp = new BaseResultResponse();
		baseResp.parseResponse(textJson);
		// Success needs a non-empty errorCode equal to "0000". It then starts the getCodeButton
		// countdown with Common.second, verifyCodeEdit and null, and prompts the user to check
		// their SMS. Otherwise errorInfo is shown and no countdown starts.
		if (!TextUtils.isEmpty(baseResp.errorCode)
				&& baseResp.errorCode.equals("0000")) {
			activity.getCodeButton.startCountdown(activity,Common.second, activity.verifyCodeEdit, null);
			activity.showToast("请注意查收您的短信");
		} else {
			activity.showToast(baseResp.errorInfo);
		}
	}
}
