/*
 * Finishes the password-change step. Error text is shown in a dialog, with one server message
 * swapped for a clearer prompt, and a pwd_edit_failed event is reported. A reply is decoded from a
 * length-prefixed UTF-8 JSON body, and only resultCode "0000" counts as success. Success shows a
 * toast, reports pwd_edit_success, clears any stored password for the current SSID, saves the
 * mobile number and opens the login screen.
 */
package com.welbera.chinaums.user;

import android.content.Intent;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

class PasswordChangeUpdateCallback implements IUpdateData {
	final ActivityFindPass activity;

	PasswordChangeUpdateCallback(ActivityFindPass activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		String message = errorMsg;
		// Only this exact text is replaced; any other message is shown as received.
		if (errorMsg.contentEquals("答案1错误")) {
			message = "请输入正确的安全问题答案!";
		}

		this.activity.showDialog(message);
		EventReporter.onEvent(this.activity, "pwd_edit_failed");
	}

	@Override
	public void updateUi(Object response) {
		if (response != null) {
			byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer)response);

			try {
				String textJson = new String(data, "UTF-8");
				JSONObject json = new JSONObject(textJson);
				LogUtil.log("textJson =" + textJson);
				// Any other resultCode leaves the screen as it is, with no message shown.
				if ("0000".equals(JsonUtils.getStringWithoutHtml(json, "resultCode"))) {
					this.activity.showToast("密码修改成功！");
					EventReporter.onEvent(this.activity, "pwd_edit_success");
					String sessionTicket = UserInfo.SSID;
					// The stored password is cleared only when an SSID exists and a password is
					// already stored for it.
					if (!android.text.TextUtils.isEmpty(sessionTicket) && !android.text.TextUtils.isEmpty(UserDbHelper.getPasswordBySsid(this.activity, sessionTicket))) {
						UserDbHelper.updatePassword(this.activity, sessionTicket, null);
					}

					PreferenceStore.getInstance().setEmail(this.activity, this.activity.mobile);
					Intent intent = new Intent(this.activity, ActivityLogin.class);
					intent.setFlags(67108864);
					this.activity.startActivity(intent);
				}
			} catch (Exception e) {
				// Decode or JSON errors are only logged, so the user stays on the screen.
				LogUtil.log("Exception = " + e.getMessage());
			}
		}

	}
}
