/*
 * Handles the password check that gates the gesture lock setting in ActivityPasswordManage. After
 * a successful login, activity.isCloseLock chooses the action: it either turns the gesture lock
 * off and clears its stored state, or starts pattern creation. The verify dialog is then
 * dismissed. Failures show a dialog and report login_failed.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.EventReporter;
import com.chinaums.android.lockpattern.LockPatternActivity;
import com.chinaums.android.lockpattern.util.PatternStorage;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class PasswordManageLoginCallback implements IUpdateData2 {
	final ActivityPasswordManage activity;

	PasswordManageLoginCallback(ActivityPasswordManage activity) {
		this.activity = activity;
	}

	@Override
	public void updateMessage(String what, String msg) {
		activity.showDialog(what);
		EventReporter.onEvent(activity, "login_failed");
	}

	@Override
	public void handleErrorData(String msg) {
		activity.showDialog(msg);
		EventReporter.onEvent(activity, "login_failed");
	}

	@Override
	public void updateUi(Object data) {
		try {
			// A null reply is handled the same way as a failed login.
			if (data != null) {
				byte[] stringBytes = ByteUtils
						.readLengthPrefixed((ByteBuffer) data);
				String textJson = null;
				try {
					textJson = new String(stringBytes, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					LogUtil.log("Exception = " + e.getMessage());
				}
				LogUtil.log("textJson =" + textJson);

				// A non-null parse result counts as a successful login.
				if (ResponseParser.parseLoginInfo(textJson) != null) {
					LogUtil.log("登陆成功！");

					if (activity.isCloseLock) {
						activity.mGestureSwitch.setChecked(false);
						activity.mUnderlineImg.setVisibility(View.GONE);
						activity.lockpatternPassword.setVisibility(View.GONE);
						// The gesture switch and wrong-attempt count are cleared in the user
						// database for the current session, and the wrong-time preference is set
						// to an empty string.
						UserDbHelper.updateGestureSwitch(
								activity.getApplicationContext(),
								UserInfo.SSID, null);
						UserDbHelper.updateGesturePwdWrongTime(activity
								.getApplicationContext(),
								UserInfo.SSID, null);
						PreferenceStore.getInstance().setPwdWrongTime(
								activity.getApplicationContext(), "");
					} else {
						// Pattern use is enabled before the creation screen opens, and its result
						// comes back to the activity under request code 1.
						PatternStorage.setEnabled(activity.getApplicationContext(), true);

						Intent intent = new Intent(
								"LockPatternActivity.create_pattern",
								null, activity.getApplicationContext(),
								LockPatternActivity.class);
						intent.putExtra(
								"LockPatternActivity.activity_from_flag",
								"ActivityPasswordManage");
						activity.startActivityForResult(intent, 1);
					}
					activity.mVerifyDialog.dismiss();

					EventReporter.onEvent(activity, "login_success");
				} else {
					handleErrorData("登录失败!");
					EventReporter.onEvent(activity, "login_failed");
				}
			} else {
				handleErrorData("登录失败!");
				EventReporter.onEvent(activity, "login_failed");
			}
		} catch (Exception e) {
			// Any exception, including data that is not a ByteBuffer, is only logged and shows no
			// dialog.
			LogUtil.log("Load dataFunction Exception = " + e.toString());
		}

	}
}
