/*
 * Handles the reset reply by decrypting it to JSON through ActivityResetPayPwd.parseEncryptedJson.
 * An errCode of "0000" shows a success toast and opens the home screen with true. Any other code
 * shows errInfo and returns to security verification, as a transport error also does.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

class ResetPwdResultUpdateCallback implements IUpdateData {
	final ActivityResetPayPwd activity;

	ResetPwdResultUpdateCallback(ActivityResetPayPwd activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showToast(errorMsg);
		activity.openSecurityVerify();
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
				activity.openSecurityVerify();
			}
		} catch (Exception e) {
			// A reply that is not valid JSON is only logged, so the user stays on the current
			// screen.
			LogUtil.log("Exception = " + e.getMessage());
		}

	}
}
