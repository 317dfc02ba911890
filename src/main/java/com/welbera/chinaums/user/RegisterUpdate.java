/*
 * Handles the registration reply. Errors appear in a dialog, with the duplicate-mobile message
 * replaced by a prompt to log in. A reply is parsed as length-prefixed UTF-8 JSON, and a non-empty
 * ssid means success. After success the saved ssid row is replaced, and a one-button dialog leads
 * to RegisterSuccessHandler.
 */
package com.welbera.chinaums.user;

import android.view.Gravity;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

	class RegisterUpdate implements IUpdateData {
		final ActivityRegister activity;

		RegisterUpdate(ActivityRegister o) {
			activity = o;
		}

		public void handleErrorData(String data) {
			if(data.contentEquals("手机号已存在!")){//手机已存在
				data="您已经在www.chinapay.com注册，无需再次注册，请直接登录。";
			}
			activity.showDialog(data);
			EventReporter.onEvent(activity, "register_failed");
		}

		public void updateUi(Object data) {
			byte temp[] = ByteUtils.readLengthPrefixed((ByteBuffer) data);
			
			String strs = null;
			try {
				strs = new String(temp, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			JSONObject json = null;
			try {
				json = new JSONObject(strs);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String ssid = JsonHelper.getHtmlText(json, "ssid");
			// UserInfo.SSID is set before the check, so an empty ssid from a failed registration
			// is stored there too.
			UserInfo.SSID =  ssid;
			
			//注册成功
			if(!Common.isNullOrEmpty(ssid)){

				// Both branches cancel the loading indicator before any dialog is shown.
				Common.cancelLoading();
				EventReporter.onEvent(activity, "register_success");
				
			}else{//注册失败
				Common.cancelLoading();
				Common.showHintDialog(activity.context, activity.getResources()
						.getString(R.string.prompt),
						activity.getResources()
								.getString(R.string.register_failed_prompt));
				EventReporter.onEvent(activity, "register_failed");
				return;
			}
			
			//注册时将ssid存入数据库
			String ssid_save = DatabaseUtil.querySsidSave(activity);
			// A previously saved ssid is deleted first, so the new ssid replaces it; the new row
			// holds UserInfo.EMAIL and null in the other columns.
			if(!"".equals(ssid_save)){
				DatabaseUtil.deleteBySsid(activity, ssid_save);
	        }
			DatabaseUtil.insertInfo(activity, ssid, UserInfo.EMAIL, null, null, null, null, null, null);

			// The dialog's button handler, RegisterSuccessHandler, sends the mobile and password
			// back and finishes the activity.
			Common.showSingleBtnDialog(activity.context, activity.getResources()
					.getString(R.string.prompt),
					activity.getResources()
							.getString(R.string.register_success_login_prompt),
					activity.getResources()
							.getString(R.string.confirm), Gravity.CENTER, false,
					new RegisterSuccessHandler(this));

		}
	}
