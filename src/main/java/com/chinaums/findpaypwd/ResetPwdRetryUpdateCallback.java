/*
 * Uses the same decrypt-and-check flow as the result handler and opens the home screen with true
 * on success. Every failure, whether a transport error or a non-"0000" errCode, opens the home
 * screen with false instead of returning to security verification.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

class ResetPwdRetryUpdateCallback implements IUpdateData {
	final ActivityResetPayPwd activity;

	ResetPwdRetryUpdateCallback(ActivityResetPayPwd activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showToast(errorMsg);
		activity.openHomeActivity(false);
	}

	@Override
	public void updateUi(Object data) {
		String textJson = ActivityResetPayPwd.parseEncryptedJson(data);
		try {
			JSONObject resp = new JSONObject(textJson);
			LogUtil.log("textJson =" + textJson);
			if (JsonUtils.getStringWithoutHtml(resp, "errCode").equals("0000")) {
				activity.showToast("支付密码重置成功！");
				activity.openHomeActivity(true);
			} else {
				activity.showToast(JsonUtils.getStringWithoutHtml(resp,
						"errInfo"));
				activity.openHomeActivity(false);
			}
		} catch (Exception e) {
			// Parse failures are only logged, so no screen is opened in that case.
			LogUtil.log("Exception = " + e.getMessage());
		}

	}
}
