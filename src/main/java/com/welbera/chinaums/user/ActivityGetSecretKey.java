/*
 * Drives an SMS-based security check: the user gets a code sent to a phone number, then submits it
 * with a fresh random value to request a secret key. onCreate fills the phone field from
 * UserInfo.MOBILE and shows an explanatory dialog. onClick validates input and starts either the
 * SMS request or the key request, each on a background task that reports to one of the callback
 * fields. onActivityResult handles request code 1, storing or clearing gesture-password state from
 * the returned extras, then routes to login or ContentTab. Shared static state in UserInfo,
 * ConstantDefine and WelcomActivity carries values between these steps.
 */
package com.welbera.chinaums.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.security.Md5Util;
import cn.welbera.ui.TimerButton;

import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.WelcomActivity;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.task.CallbackInfoTask;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ViewUtil;
import com.welbera.chinaums.user.request.AuthMessageSendRequest;
import com.welbera.chinaums.user.request.SecretKeyRequest;
import com.welbera.chinaums.user.request.WifiSsidRequest;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.SecureRandom;
import com.lanberix.chinaums.R;

public class ActivityGetSecretKey extends BasicActivity implements
		View.OnClickListener {
	/**
	 * phoneInput may hold a masked form of UserInfo.MOBILE rather than the raw number, so requests
	 * prefer UserInfo.MOBILE when it is set.
	 */
	EditText phoneInput, codeInput;
	TimerButton sendCodeButton;// 倒计时
	Button nextButton;// 下一步
	private ViewUtil loadingHelper = new ViewUtil();
	private ImageView backButton;
	private Button helpButton;
	private Context context;
	/**
	 * Read from the "needBackHome" intent extra in onCreate; any non-empty value makes back
	 * navigation go to the home activity instead of returning RESULT_CANCELED.
	 */
	private String needBackHome;

	/**
	 * Each callback is handed to the task started for its request: sendCodeCallback by
	 * requestSmsCode, verifyCallback by the next button, queryCallback by queryUserInfo.
	 */
	ICallBack sendCodeCallback = new SecretKeySmsCallback(this);// 获取短信验证码处理，更新UI等操作
	IUpdateData sendCodeUpdater = new SecretKeySmsUpdateCallback(this);

	ICallBack verifyCallback = new SecretKeyCallBack(this);// 校验短信验证码是否正确，加密key处理
	IUpdateData verifyUpdater = new SecretKeyUpdateHandler(this);

	ICallBack queryCallback = new SecretKeyErrorCallBack(this);// 查询用户信息
	IUpdateData queryUpdater = new SecretKeyVerifyHandler(this);

	final void queryUserInfo() {
		// Looks up the user by the session value in UserInfo.SSID; the task reports to
		// queryCallback.
		WifiSsidRequest wifiSsid = new WifiSsidRequest(
				UserInfo.SSID);
		CallbackInfoTask task = new CallbackInfoTask(this, queryCallback, true);
		task.execute(wifiSsid);
	}

	private void showVerifyTip() {

		Common.showSingleBtnDialog(this, "提示", "为进一步保障您的账户安全，需要验证您的手机号码。",
				getResources().getString(R.string.welbera_str_continue),
				Gravity.CENTER, true, new SecretKeyDialogHandler(this));
	}

	public void requestSmsCode(String phone) {
		// The sessionId field carries the message type of AUTH_MESSAGE_SEND, and deviceId is fixed
		// to "ANDROID".
		AuthMessageSendRequest authSmsSend = new AuthMessageSendRequest();
		authSmsSend.mobile = phone;
		authSmsSend.sessionId = UmsConstant.FunctionTagTable.AUTH_MESSAGE_SEND.getMsgType();
		authSmsSend.deviceId = "ANDROID";
		CommonInfoTask authSmsSendTask = new CommonInfoTask(this, false,
				sendCodeCallback);
		authSmsSendTask.execute(authSmsSend);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Acting only on ACTION_DOWN keeps a single press from being handled twice, since the
			// matching ACTION_UP reaches here too; the event still goes on to super.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!TextUtils.isEmpty(needBackHome)) {
					backToHomeActivity();
				} else {
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled; its extras use LockPatternActivity keys.
		if (requestCode == 1) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				String backHomeFlag = null;
				if (data != null) {
					backHomeFlag = data
							.getStringExtra("LockPatternActivity.back_home_flag");
					String pwd = data
							.getStringExtra("LockPatternActivity.pattern_gesture_pwd");
					try {
						if (!TextUtils.isEmpty(pwd)) {
							// The pattern is stored as an MD5 hex string of its CryptoFacade
							// encoding of the UTF-8 bytes, and the gesture switch is turned "on"
							// with the wrong-attempt counters reset.
							String pwdHash = Md5Util.md5HexOfString(CryptoFacade
									.encodeString(pwd.getBytes("UTF-8")));
							UserDbHelper.updateGesturePwd(
									getApplicationContext(),
									UserInfo.SSID, pwdHash);
							UserDbHelper.updateGestureSwitch(
									getApplicationContext(),
									UserInfo.SSID,
									"on");
							UserDbHelper.updateGesturePwdWrongTime(getApplicationContext(), UserInfo.SSID, null);
							PreferenceStore.getInstance().setPwdWrongTime(getApplicationContext(), "");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				if (!TextUtils.isEmpty(backHomeFlag)) {
					// Skipping the pattern clears the gesture password for the stored ssid, but
					// only if a user row with that ssid exists.
					if (backHomeFlag.equals("LockPatternActivity.skip_set")) {
						String ssid = PreferenceStore.getInstance().getSsid(this);
						if(UserDbHelper.hasUserWithSsid(getApplicationContext(), ssid)){
							UserDbHelper.updateGesturePwd(getApplicationContext(), ssid, null);
							UserDbHelper.updateGestureSwitch(getApplicationContext(), ssid, "off");
							UserDbHelper.updateGesturePwdWrongTime(getApplicationContext(), ssid, null);
							PreferenceStore.getInstance().setPwdWrongTime(getApplicationContext(), "");
						}
					}
					
					// With no pending business code the flow goes to login and breaks out early,
					// so no result is set; otherwise ContentTab is started with CLEAR_TOP and
					// RESULT_OK follows.
					if (TextUtils.isEmpty(WelcomActivity.mBizCode)) {
						ActivityLogin.skipToActivity(this);
						finish();
						break;
					} else {
						WelcomActivity.isFromNotificationLaunchApp = true;
						Intent intent = new Intent();
						intent.setClass(this, ContentTab.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}
				setResult(RESULT_OK);
				finish();
				break;
			// A cancelled pattern screen still ends with RESULT_OK; it only chooses between
			// flagging a notification launch and going to login.
			case Activity.RESULT_CANCELED:
				if (!TextUtils.isEmpty(WelcomActivity.mBizCode)) {
					WelcomActivity.isFromNotificationLaunchApp = true;
				} else {
					ActivityLogin.skipToActivity(this);
				}
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		String phone = phoneInput.getText().toString();
		if (v == sendCodeButton) {
			if (Common.isNullOrEmpty(phone)) {
				Common.showHintDialog(this, "输入有误",
						"请输入有效的手机号码，以便接受由客户端发来的短信验证码！");
			} else {
				// For example, a 10-digit entry is rejected here; only exactly 11 characters pass.
				if (phone.length() > 0 && phone.length() != 11) {
					Common.showHintDialog(this, "输入有误",
							"请输入有效的手机号码，以便接受由客户端发来的短信验证码！");
					return;
				}
				if (Common.isNullOrEmpty(UserInfo.MOBILE)) {
					requestSmsCode(phoneInput.getText().toString());
				} else {
					requestSmsCode(UserInfo.MOBILE);
				}
			}
		} else if (v == nextButton) {// 下一步
			String smsCode = codeInput.getText().toString();
			if (Common.isNullOrEmpty(smsCode)) {
				Common.showHintDialog(this, "输入有误",
						"请输入正确的短信验证码，若您的手机安装过防火墙软件，请检查该软件收件箱信息");
			} else if (phone.length() > 0 && phone.length() != 11) {
				Common.showHintDialog(this, "输入有误", "请输入正确的手机号码！");
			} else {
				hiddenInput();
				// A 128-bit value from SecureRandom, between 0 and 2^128-1, written in decimal (up
				// to 39 digits); it is stored in UserInfo.RANDOM_NUM and also sent in the request.
				UserInfo.RANDOM_NUM = new BigInteger(128, new SecureRandom()).toString();
				// The derived key is kept in static ConstantDefine.KEY_DESEDE_CERT_RANDOM before
				// the request starts, so code that handles the response can use the same key and
				// random value.
				ConstantDefine.KEY_DESEDE_CERT_RANDOM = Common.getKeyDesedeCert(UserInfo.SSID,
						UserInfo.getImeiStr(this),
						UserInfo.getImsiStr(this),
						UserInfo.RANDOM_NUM);
				SecretKeyRequest keyRequest = new SecretKeyRequest(smsCode,
						"1", Common.isNullOrEmpty(UserInfo.MOBILE) ? phone
								: UserInfo.MOBILE,
						UserInfo.SSID, UserInfo.RANDOM_NUM);
				keyRequest.imei = UserInfo.getImeiStr(this);
				keyRequest.imsi = UserInfo.getImsiStr(this);
				CallbackInfoTask keyTask = new CallbackInfoTask(this,
						verifyCallback, true);
				keyTask.execute(keyRequest);
			}
		} else if (v == helpButton) {
			Common.showLogonOutDialog(this);
		} else if (v == backButton) {
			backToHomeActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welbera_activity_secretcheck);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("安全认证");

		phoneInput = (EditText) findViewById(R.id.phone_input);
		codeInput = (EditText) findViewById(R.id.code_input);
		sendCodeButton = (TimerButton) findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);

		// help
		helpButton = (Button) findViewById(R.id.help);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.setOnClickListener(this);

		// next
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);

		// back
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// A known mobile number is shown through Common.changePhoneNumber and locked against
		// editing; otherwise the field is cleared and left editable.
		if (UserInfo.MOBILE != null
				&& !UserInfo.MOBILE.equals("")) {
			String maskPhone = Common.changePhoneNumber(UserInfo.MOBILE);
			phoneInput.setText(maskPhone);
			phoneInput.setFocusable(false);
		} else {
			phoneInput.setFocusable(true);
			phoneInput.setText("");
		}
		// The tip dialog is shown on every creation, before any request is sent.
		showVerifyTip();
		context = this;

		needBackHome = getIntent().getStringExtra("needBackHome");
	}
}
