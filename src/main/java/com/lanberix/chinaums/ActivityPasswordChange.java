/*
 * Changes the logged-in user's password. Three fields are checked in a fixed order, and a request
 * goes out through RsaInfoTask only when every check passes. On a "0000" result, the new password
 * is RSA-encrypted, encoded, and saved in the local database under the current SSID, and the page
 * closes. Small clear buttons empty each field.
 */
package com.lanberix.chinaums;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.RsaInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.request.IRequestChangePassInfo;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 修改密码页面
 */

public class ActivityPasswordChange extends BasicActivity implements
		View.OnClickListener {

	private EditText editOldPass;
	EditText editNewPass;
	private EditText editConfirmPass;
	private Button btnOk;
	private LinearLayout beforePwd; // 原密码输入框的layout
	private ImageView btnClearOld;
	private ImageView btnClearNew;
	private ImageView btnClearConfirm;
	private ImageView imReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_password_change);
		TextView textView = (TextView) findViewById(R.id.uptl_title);
		textView.setText("修改登录密码");
		imReturn = (ImageView) findViewById(R.id.uptl_return);
		imReturn.setVisibility(View.VISIBLE);
		imReturn.setOnClickListener(this);

		btnOk = (Button) findViewById(R.id.ci_but_confirm);
		btnOk.setOnClickListener(this);

		beforePwd = (LinearLayout) findViewById(R.id.beforePwd);
		editOldPass = (EditText) findViewById(R.id.ci_old_password);
		editNewPass = (EditText) findViewById(R.id.ci_new_password);
		editConfirmPass = (EditText) findViewById(R.id.ci_confirm_password);

		btnClearOld = (ImageView) findViewById(R.id.ci_btn_old_pwd_clear);
		btnClearOld.setOnClickListener(this);

		btnClearNew = (ImageView) findViewById(R.id.ci_btn_new_pwd_clear);
		btnClearNew.setOnClickListener(this);

		btnClearConfirm = (ImageView) findViewById(R.id.ci_btn_confirm_pwd_clear);
		btnClearConfirm.setOnClickListener(this);

	}

	/**
	 * Checks run in order, and the first failure shows its toast and stops. For example, a new
	 * password of "abc12" (5 characters) gets the length message before the confirm field is
	 * looked at. The old password is only checked with validatePassword after the new and confirm
	 * values match, and equality with the old password is checked last.
	 */
	private void changePassword() {
		if (Common.isNullOrEmpty(editOldPass.getText().toString())) {
			showToast("请输入原始密码");
		} else if (Common.isNullOrEmpty(editNewPass.getText().toString())) {
			showToast("请输入新密码");
		} else if (editNewPass.getText().toString().length() < 6) {
			showToast("密码为6-20位字母或数字");
		} else if (Common.isNullOrEmpty(editConfirmPass.getText().toString())) {
			showToast("请再次输入新密码");
		} else if (editConfirmPass.getText().toString().length() < 6) {
			showToast("密码为6-20位字母或数字");
		} else if (!editNewPass.getText().toString()
				.equals(editConfirmPass.getText().toString())) {
			showToast("两次输入密码不一致");
		} else if (!Common.validatePassword(editOldPass.getText().toString())) {
			showToast("密码为6-20位字母或数字");
		} else if (!Common.validatePassword(editNewPass.getText().toString())) {
			showToast("密码为6-20位字母或数字");
		} else if (!Common.validatePassword(editConfirmPass.getText()
				.toString())) {
			showToast("密码为6-20位字母或数字");
		} else if (editOldPass.getText().toString().equals(editNewPass.getText().toString())) {
			showToast("新密码不可与旧密码一致");
		}  else {
			// All three plain-text values go into the request; the reply comes back through
			// callBack.
			IRequestChangePassInfo request = new IRequestChangePassInfo();
			request.uName = UserInfo.USER_NAME;
			request.newPassword = editNewPass.getText().toString();
			request.oldPassword = editOldPass.getText().toString();
			request.confirmPassword = editConfirmPass.getText().toString();

			RsaInfoTask task = new RsaInfoTask(this, callBack, true);
			task.execute(request);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnOk) {
			changePassword();
		} else if (v == imReturn) {
			onBackPressed();
		} else if (v == btnClearOld) {// 清空旧密码
			editOldPass.setText("");
		} else if (v == btnClearNew) {// 清空新密码
			editNewPass.setText("");
		} else if (v == btnClearConfirm) {// 清空确认密码
			editConfirmPass.setText("");
		}
	}

	ICallBack callBack = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			// Hands the reply bytes to the inherited handleResponse, with update as the handler
			// for the parsed result or the error text.
			handleResponse(data, update);
		}
	};

	IUpdateData update = new IUpdateData() {

		@Override
		public void updateUi(Object data) {
			// The parsed reply is treated as a ByteBuffer whose body is length-prefixed UTF-8 JSON
			// carrying resultCode.
			ByteBuffer byteBuffer = (ByteBuffer) data;
			byte[] byteData = ByteUtils.readLengthPrefixed(byteBuffer);
			String jsonData;
			try {
				jsonData = new String(byteData, "UTF-8");
				JSONObject jsonObject = new JSONObject(jsonData);
				String resultCode = JsonHelper.getHtmlText(jsonObject,
						"resultCode");
				// Only "0000" counts as success; any other code shows a generic failure toast and
				// keeps the page open.
				if (resultCode.equals("0000")) {
					String ssid = UserInfo.SSID;
					// The local stored password is updated only when an SSID is present, but a
					// successful change still shows the toast and finishes either way.
					if (!TextUtils.isEmpty(ssid)) {
						// 密码加密
						byte[] passwordByte = editNewPass.getText().toString()
								.getBytes("UTF-8");
						// Encrypted with the fixed RSA modulus and exponent from ConstantDefine,
						// then encoded to text before it is stored by SSID.
						passwordByte = CryptoFacade.rsaEncrypt(passwordByte,
								ConstantDefine.N_LANBERIX,
								ConstantDefine.E_LANBERIX);
						String pwd = CryptoFacade.encodeString(passwordByte);
						DatabaseUtil.updatePasswordBySsid(
								ActivityPasswordChange.this, ssid, pwd);
					}
					showToast("密码修改成功！");
					finish();
				} else {
					showToast("密码修改失败！");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleErrorData(String ret) {
			showToast(ret);
		}
	};
}
