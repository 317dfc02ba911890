/*
 * Handles the outcome of the password reset request sent by findPwd. Errors appear in a dialog,
 * with the wrong-answer message swapped for a prompt about the security answer. A reply is a
 * length-prefixed UTF-8 JSON body. A resultCode of "0000" shows a toast, clears any stored
 * password for the current session id, saves the mobile number and returns to ActivityLogin.
 */
package com.welbera.chinaums.user;

import android.content.Intent;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.util.JsonHelper;

import java.nio.ByteBuffer;

import org.json.JSONObject;

	class PassUpdate implements IUpdateData {
		final ActivityRegister activity;

		PassUpdate(ActivityRegister activity) {
			this.activity = activity;
		}

		public void handleErrorData(String data) {
			if(data.contentEquals("答案1错误")){
				data = "请输入正确的安全问题答案!";
			}
			activity.showDialog(data);
			EventReporter.onEvent(activity, "pwd_edit_failed");
		}

		public void updateUi(Object data) {
			if (data != null) {
				byte temp[] = ByteUtils.readLengthPrefixed((ByteBuffer) data);
				try {
					String strng = new String(temp, "UTF-8");
					JSONObject json = new JSONObject(strng);
					String code = JsonHelper.getHtmlText(json, "resultCode");
					// Any other resultCode shows nothing here.
					if ("0000".equals(code)) {
						activity.showToast("密码修改成功！");
						EventReporter.onEvent(activity, "pwd_edit_success");
						//找回密码时，更新数据库中的密码
						String ssid = UserInfo.SSID;
						if(!android.text.TextUtils.isEmpty(ssid)){
							String str = DatabaseUtil.queryPassBySsid(activity, ssid);
							if(!android.text.TextUtils.isEmpty(str)){
								// The stored password is replaced with null, so the old one is not
								// kept after a reset.
								DatabaseUtil.updatePasswordBySsid(activity, ssid, null);
							}
							
						}
						//跳转至登录页面
						PreferenceCenter.getInstance().saveUserEmail(activity,
								activity.mStrMobile);
						Intent countryListIntent = new Intent(activity,
								ActivityLogin.class);
						// CLEAR_TOP reuses an ActivityLogin already in the back stack and closes
						// the screens above it.
						countryListIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(countryListIntent);
					}
				} catch (Exception e) {
					// Parse failures are only printed and leave the screen as it is.
					e.printStackTrace();
				}
			}
		}
	}
