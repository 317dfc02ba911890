/*
 * Lets a user reset a forgotten password through an SMS code. The "mobile" extra pre-fills the
 * phone field. Tapping the send button checks the number, starts an asynchronous SMS-code request
 * and shows the phone and code rows. Tapping submit checks the form and sends a password-reset
 * request. Results arrive through callback objects built with this activity, which run after each
 * background task finishes. Submission is refused while the static codeSent flag is false.
 */
package com.welbera.chinaums.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.text.TextUtils;

import cn.welbera.ui.TimerButton;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CallbackInfoTask;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ViewUtil;
import com.welbera.chinaums.user.request.AuthMessageSendRequest;
import com.welbera.chinaums.user.request.PassQuestionResetRequest;
import com.lanberix.chinaums.R;

public class ActivityFindPass extends BasicActivity implements View.OnClickListener {
	protected static final String TAG = ActivityFindPass.class.getSimpleName();
	String mobile;
	TimerButton sendCodeButton;// 倒计时
	EditText codeInput;
	private EditText phoneInput, newPwdInput, confirmPwdInput;
	private LinearLayout phoneLayout, codeLayout;
	private ImageView clearPhoneButton;
	private Button submitButton;// 重置按钮
	private String uName;
	private String smsCode;
	private ViewUtil loadingHelper = new ViewUtil();
	/**
	 * Public and static, so the value is shared across instances. While it is false, the submit
	 * button only shows a prompt to request an SMS code.
	 */
	public static boolean codeSent = false;

	/**
	 * Each callback is bound to this activity. Only submitCallback and sendCodeCallback are handed
	 * to the tasks started below.
	 */
	ICallBack checkCallback = new FindPassCallback(this);
	IUpdateData checkUpdater = new FindPassNameUpdateCallback(this);
	ICallBack submitCallback = new FindPassSecondCallback(this);
	IUpdateData submitUpdater = new PasswordChangeUpdateCallback(this);

	ICallBack sendCodeCallback = new FindPassThirdCallback(this);
	IUpdateData sendCodeUpdater = new SmsSendUpdateCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mobile = getIntent().getStringExtra("mobile");
		uName = getIntent().getStringExtra("uName");
		initViews();
		// Hides the phone and code rows until a code is requested. It must come after initViews,
		// because setVisible dereferences the two layouts that initViews looks up.
		setVisible(false);
	}

	@Override
	public void setVisible(boolean status) {
		if (status) {
			phoneLayout.setVisibility(View.VISIBLE);
			codeLayout.setVisibility(View.VISIBLE);
		} else {
			phoneLayout.setVisibility(View.GONE);
			codeLayout.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		setContentView(R.layout.welbera_activity_forgetpwd);

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("找回密码");
		// back
		ImageView backButton = (ImageView) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));

		// 初始化界面控件内容，设置监听器等
		phoneInput = (EditText) findViewById(R.id.phoneInput);
		codeInput = (EditText) findViewById(R.id.codeInput);
		sendCodeButton = (TimerButton) findViewById(R.id.sendButton);
		sendCodeButton.setOnClickListener(this);
		newPwdInput = (EditText) findViewById(R.id.newPwdInput);
		// Both password fields get the Common.forbiddenChinese text watcher.
		newPwdInput.addTextChangedListener(Common.forbiddenChinese);
		confirmPwdInput = (EditText) findViewById(R.id.conPwdInput);
		confirmPwdInput.addTextChangedListener(Common.forbiddenChinese);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);
		clearPhoneButton = (ImageView) findViewById(R.id.clearPhone);
		clearPhoneButton.setOnClickListener(this);
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
		codeLayout = (LinearLayout) findViewById(R.id.codeLayout);

		// The field is pre-filled only when the extra passes Common.isPhoneNum. Otherwise,
		// including when the extra is null, the field stays empty.
		if (Common.isPhoneNum(mobile)) {
			phoneInput.setText(mobile);
		}
		codeInput.addTextChangedListener(new CodeInputWatcher(this));
	}

	/**
	 * The request carries the AUTH_MESSAGE_SEND message type as its sessionId and the fixed
	 * deviceId "ANDROID". It runs in a CommonInfoTask, which reports to sendCodeCallback.
	 */
	public void requestSmsCode(String phone) {
		AuthMessageSendRequest authSmsSend = new AuthMessageSendRequest();
		authSmsSend.mobile = phone;
		authSmsSend.sessionId = UmsConstant.FunctionTagTable.AUTH_MESSAGE_SEND.getMsgType();
		authSmsSend.deviceId = "ANDROID";
		CommonInfoTask authSmsSendTask = new CommonInfoTask(this, false,
				sendCodeCallback);
		authSmsSendTask.execute(authSmsSend);// 获取短信验证码处理，更新UI等操作
	}

	@Override
	public void onClick(View v) {
		if (v == sendCodeButton) {
			// The field is re-read on every tap, so an edit made after the pre-fill replaces the
			// stored mobile.
			mobile = phoneInput.getText().toString();
			if (!Common.isPhoneNum(mobile)) {
				showToast("不是有效的手机号码，请重新输入！");
			} else {
				// 发送短信验证码
				requestSmsCode(mobile);
				// The rows become visible as soon as the request is started, without waiting for
				// its reply.
				setVisible(true);
			}
		} else if (v == clearPhoneButton) {
			phoneInput.setText("");
		} else if (v == submitButton) {
			// Checks run in this order: code requested, valid phone, non-empty code, non-empty
			// password, at least 6 characters, and a matching confirmation. The first failure
			// shows a message and returns. For example, a 5-character password like "abc12" stops
			// at the length hint dialog.
			if (codeSent == false) {
				showToast("请点击按钮获取短信验证码");
				return;
			}
			mobile = phoneInput.getText().toString();
			if (!Common.isPhoneNum(mobile)) {
				showToast("请输入正确手机号码！");
				return;
			}
			smsCode = codeInput.getText().toString();
			if (Common.isNullOrEmpty(smsCode)) {
				showToast("短信验证码不能为空！");
				return;
			}
			String pwd = newPwdInput.getText().toString();
			if (Common.isNullOrEmpty(pwd)) {
				showToast("密码为空");
				return;
			}
			if (pwd.length() < 6) {
				Common.showHintDialog(this, "密码长度有误", "请输入6-20位的密码！");
				return;
			}
			String cpwd = confirmPwdInput.getText().toString();
			if (!pwd.equals(cpwd)) {
				showToast("两次密码输入不一致，请重新输入！");
				return;
			} else {
				PassQuestionResetRequest passReset = new PassQuestionResetRequest();
				passReset.vCode = smsCode;
				passReset.newPin = pwd;
				passReset.mobile = mobile;
				// Falls back to UserInfo.USER_NAME when the "uName" extra was null or empty.
				passReset.uName = TextUtils.isEmpty(uName) ? UserInfo.USER_NAME
						: uName;

				// The reset result is delivered to submitCallback.
				CallbackInfoTask passResetTask = new CallbackInfoTask(this,
						submitCallback, true);
				passResetTask.execute(passReset);
				// The "pwd_lost" analytics event is logged as soon as the request is dispatched,
				// whatever its outcome.
				com.analytics.agent.EventReporter.onEvent(this, "pwd_lost");// 统计
			}
		}
	}
}
