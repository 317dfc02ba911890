/*
 * Handles the registration reply. On error, it shows the server message in a dialog and reports a
 * failure event. On success, it reads a length-prefixed UTF-8 JSON block and stores its ssid in
 * the shared UserInfo.SSID. With a non-empty ssid, it replaces the first stored user with a new
 * record. It then shows a single-button dialog whose handler hands the entered credentials back to
 * the caller. With an empty ssid, it shows a hint dialog instead and stops.
 */
package com.welbera.chinaums.user;

import android.view.Gravity;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.analytics.agent.EventReporter;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterUpdateCallback implements IUpdateData {
	final ActivityRegister self;

	RegisterUpdateCallback(ActivityRegister activity) {
		self = activity;
	}

	@Override
	public void handleErrorData(String s) {
		LogUtil.log(self.getClass().getSimpleName() + s);

		// contentEquals needs the whole message to match exactly, so only the already-registered
		// mobile message is swapped for a login hint; other text is shown unchanged.
		if (s.contentEquals("手机号已存在!")) {
			s = "您已经在www.chinapay.com注册，无需再次注册，请直接登录。";
		}

		self.showDialog(s);

		EventReporter.onEvent(self, "register_failed");
	}

	@Override
	public void updateUi(Object data) {
		ByteBuffer buffer = (ByteBuffer) data;
		byte[] rstCode = ByteUtils.readLengthPrefixed(buffer);
		String json = null;
		try {
			json = new String(rstCode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogUtil.log("ssid = " + json);
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String ssid = JsonUtils.getStringWithoutHtml(jsonData, "ssid");
		// UserInfo.SSID is written before the emptiness check, so an empty ssid still overwrites
		// the shared value.
		UserInfo.SSID = ssid;
		LogUtil.log("userInfo ssid = " + UserInfo.SSID);
		if (!Common.isNullOrEmpty(ssid)) {
			Common.cancelLoading();
			EventReporter.onEvent(self, "register_success");
		}else{
			Common.cancelLoading();
			Common.showHintDialog(
					self.context,
					self.getResources().getString(2131165331),
					self.getResources().getString(2131165470));
			EventReporter.onEvent(self, "register_failed");
			return;
		}
		// Only one saved user is kept: an existing first record is deleted before the new one is
		// saved, and an empty result skips the delete.
		String firstSsid = UserDbHelper.getFirstSsid(self);
		if (!"".equals(firstSsid)) {
			// 删除它
			UserDbHelper.deleteUser(self, firstSsid);
		}
		// Only the ssid and UserInfo.EMAIL are passed; the remaining arguments are null.
		UserDbHelper.saveUser(self, ssid, UserInfo.EMAIL, null, null, null, null, null, null);
		Common.showSingleBtnDialog(self.context,
				self.getResources().getString(2131165331),
				self.getResources().getString(2131165469),
				self.getResources().getString(2131165324),
				Gravity.CENTER,
				false,
				new RegisterSuccessDialogHandler(this)
		);
	}
}
