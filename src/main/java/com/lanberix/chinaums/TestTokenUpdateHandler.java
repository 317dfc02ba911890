/*
 * Decrypts the token response and parses it into a BaseResultResponse. A non-empty errorCode of
 * "0000" shows a fixed notice toast; otherwise the server's errorInfo is shown as a toast.
 * Transport errors go to a dialog instead.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.BaseResultResponse;

class TestTokenUpdateHandler implements IUpdateData {
	final TestActivityUserTokenInterface activity;

	TestTokenUpdateHandler(TestActivityUserTokenInterface activity) {
		this.activity = activity;
	}

	@Override
	public void updateUi(Object message) {
		String textJson = TestActivityUserTokenInterface.parseEncryptedJson(message);
		BaseResultResponse sr = new BaseResultResponse();
		sr.parseResponse(textJson);
		if (!TextUtils.isEmpty(sr.errorCode)&& sr.errorCode.equals("0000")) {
			activity.showToast("请注意查收您的短信");
		} else {
			activity.showToast(sr.errorInfo);
		}
	}

	@Override
	public void handleErrorData(String errorInfo) {
		activity.showDialog(errorInfo);
	}
}
