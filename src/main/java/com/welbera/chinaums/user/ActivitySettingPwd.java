/*
 * Lets the user set a login password. settingPwd checks the two entries, RSA-encrypts the
 * confirmed text with the modulus and exponent constants from ConstantDefine, and sends it through
 * RsaInfoTask. The reply comes back to iPwdSet, which hands it to handleResponse together with
 * pwdSetUpdata. On respCode "0000" the screen sets UserInfo.PINFLAG to "1" and closes with
 * RESULT_OK. While PINFLAG is still "0" and Common.checkVARealNameAuth() holds, leaving by back or
 * by the return icon offers a logout instead of simply closing.
 */
package com.welbera.chinaums.user;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.RsaInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.request.RequestSettingPwd;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySettingPwd extends BasicActivity {

	EditText pwdEdt, pwdConfirm;
	Button btnConfirm;
	/**
	 * Receives the raw reply bytes of the request sent in settingPwd and passes them to
	 * handleResponse, naming pwdSetUpdata as the IUpdateData to report to.
	 */
	ICallBack iPwdSet = new ICallBack() {

		@Override
		public void handleData(byte[] p_response) {
			handleResponse(p_response, pwdSetUpdata);
		}
	};
	/**
	 * Declared after iPwdSet but only read inside handleData, which runs after construction has
	 * finished, so the field is already set by then.
	 */
	IUpdateData pwdSetUpdata = new IUpdateData2() {

		@Override
		public void updateUi(Object result) {
			if (result != null) {
				// The result is a ByteBuffer. Only the part read by readLengthPrefixed is parsed as
				// UTF-8 JSON.
				byte[] b = ByteUtils.readLengthPrefixed((ByteBuffer) result);
				JSONObject core = null;
				String temp;
				try {
					temp = new String(b, "UTF-8");
					try {
						// A JSONException here leaves core null, so malformed text falls through
						// to the failure toast below.
						core = new JSONObject(temp);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// opt returns the raw value, so this only matches the string "0000". For
					// example {"respCode":"0000"} succeeds, while a missing key gives null and
					// shows the failure toast.
					if (core != null && "0000".equals(core.opt("respCode"))) {
						showToast("密码设置成功!!");
						// onBackPressed shows the logout prompt only while PINFLAG is "0", so this
						// marks the password as set.
						UserInfo.PINFLAG = "1";
						setResult(RESULT_OK);
						finish();
					} else {
						showToast("密码设置失败");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void handleErrorData(String errInfo, String errCode) {
			showDialog(errInfo);
		}

		@Override
		public void handleErrorData(String errInfo) {
			showDialog(errInfo);
		}
	};

	/*
	 * 校验设置新密码
	 */
	final void settingPwd() {
		if (Common.isNullOrEmpty(pwdEdt.getText().toString())) {
			showToast("请输入密码");
			return;
		}
		// Only the six-character minimum is checked directly here. Any other part of the toast's
		// rule rests on Common.validatePassword further down.
		if (pwdEdt.getText().toString().length() < 6) {
			showToast("密码为6-20位字母或数字");
			return;
		}
		if (Common.isNullOrEmpty(pwdConfirm.getText().toString())) {
			showToast("请再次输入密码");
			return;
		}
		if (pwdConfirm.getText().toString().length() < 6) {
			showToast("密码为6-20位字母或数字");
			return;
		}
		// Both entries must match exactly, including any spaces, before either is validated.
		if (!pwdEdt.getText().toString()
				.equals(pwdConfirm.getText().toString())) {
			showToast("两次输入密码不一致");
			return;
		}
		if (!Common.validatePassword(pwdEdt.getText().toString())) {
			showToast("密码为6-20位字母或数字");
			return;
		}
		if (!Common.validatePassword(pwdConfirm.getText().toString())) {
			showToast("密码为6-20位字母或数字");
			return;
		}
		RequestSettingPwd req = new RequestSettingPwd();
		try {
			// The sent value is the trimmed confirm text, while the checks above ran on the
			// untrimmed text.
			req.pin = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt(pwdConfirm.getText().toString()
							.trim().getBytes("UTF-8"),
							ConstantDefine.N_LANBERIX,
							ConstantDefine.E_LANBERIX));
			// Both fields carry the same ciphertext, since the two entries were already shown to
			// be equal.
			req.cpin = req.pin;
			req.customerId = UserInfo.USER_NAME;
			req.encryptionType = "RSA";
			req.signType = false;
			// The reply comes back through iPwdSet.
			new RsaInfoTask(this, iPwdSet, true).execute(req);
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, no request is sent and the user gets no message.
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {

		// Users passing checkVARealNameAuth who have not yet set a PIN cannot just leave. Going
		// back means confirming a logout.
		if (Common.checkVARealNameAuth()) {
			if (UserInfo.PINFLAG.equals("0")) {
				// The first handler logs out; the second does nothing, so choosing to stay only
				// closes the dialog.
				Common.showWithoutTitleDialog(mContext, "您将要注销登录", "注销",
						"留在此页面", Gravity.CENTER, false, new HandleDialogData() {
							public void handle() {
								UserInfo.HASLOGIN = false;
								// 清除登录信息
								UserInfo.ACCOUNTSTAT = "";
								UserInfo.IDENTITYVALIDSTAT = "";
								// The session id is reset to a blank-padded string rather than to
								// an empty one.
								UserInfo.SessionID = "                                ";
								// 清除email
								PreferenceCenter.getInstance().saveUserEmail(
										ActivitySettingPwd.this,
										null);
								// 清除缓存的SSID值
								PreferenceCenter.getInstance().saveSSID(
										mContext, null);
								// 清除手势密码错误次数
								PreferenceCenter.getInstance()
										.saveGesturePwdWrongTime(mContext, "");
								// 跳转到首页
								Intent it = new Intent(mContext,
										ContentTab.class);
								// With CLEAR_TOP, if ContentTab is already in the task, the
								// activities above it, this one included, are finished.
								it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mContext.startActivity(it);
								EventReporter.onEvent(mContext, "logout_success");
							}
						}, new HandleDialogData() {
							public void handle() {

							}
						});
			} else {

				super.onBackPressed();
				setResult(RESULT_OK);
				finish();

			}
		} else {
			super.onBackPressed();
			setResult(RESULT_OK);
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_pwd_layout);
		pwdEdt = (EditText) findViewById(R.id.pwdEdt);
		pwdConfirm = (EditText) findViewById(R.id.pwdConfirm);
		btnConfirm = (Button) findViewById(R.id.btn_pwd_confirm);
		((TextView) findViewById(R.id.uptl_title)).setText("设置登录密码");
		ImageView img = (ImageView) findViewById(R.id.uptl_return);
		img.setVisibility(View.VISIBLE);
		// The return icon goes through onBackPressed, so it gets the same logout prompt as the
		// hardware back key.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settingPwd();
			}
		});
	}
}
