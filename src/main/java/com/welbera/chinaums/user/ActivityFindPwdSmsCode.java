/*
 * Password-recovery screen that requests an SMS code for the mobile number passed in by the
 * launching intent, then forwards the entered code to ActivityFindForgetPwd. The code request runs
 * through CommonInfoTask; its raw response reaches passwordDynamic, which hands it to
 * handleResponse together with ipasswordDynamic, so the success or error branch drives the
 * countdown on smsBtn. The ID-number input is shown only when reqType is "2", but its text is
 * always forwarded.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestGetMesgCodeInfo;

public class ActivityFindPwdSmsCode extends BasicActivity implements View.OnClickListener {

	private LinearLayout identifyInputLayout;
	EditText smsCodeEdt;
	private EditText identifyEdt;
	TimerButton smsBtn;
	private Button btnOk;

	private String reqType, mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_smscode);
		reqType = getIntent().getStringExtra("reqType");
		mobile = getIntent().getStringExtra("mobile");
		initView();
	}
	
	/**
	 * Network callback for the SMS request; it only relays the raw bytes so that the shared
	 * response handling can pick the success or error path of ipasswordDynamic.
	 */
	ICallBack passwordDynamic = new ICallBack() {
		
		@Override
		public void handleData(byte[] responseJson) {
			handleResponse(responseJson,ipasswordDynamic);
		}
	};
	
	IUpdateData ipasswordDynamic = new IUpdateData() {
		
		@Override
		public void updateUi(Object object) {
			// On success the button starts a countdown of Common.second, keeping the user from
			// requesting another code right away.
			smsBtn.startCountdown(mContext, Common.second,
					smsCodeEdt);
			showToast("请注意查收您的短信");
		}
		
		@Override
		public void handleErrorData(String errInfo) {
			// On failure the countdown is started with Common.secondzero rather than skipped, so
			// the button goes through the same reset path and can be pressed again.
			smsBtn.startCountdown(mContext,
					Common.secondzero, smsCodeEdt);
			showDialog(errInfo);
		}
	};

	private void initView() {
	
		ImageView beforeIv = (ImageView) findViewById(R.id.uptl_return);
		beforeIv.setVisibility(View.VISIBLE);
		TextView mainTitle = (TextView) findViewById(R.id.uptl_title);
		mainTitle.setText("找回密码");
		mainTitle.setVisibility(View.VISIBLE);

		identifyInputLayout = (LinearLayout) findViewById(R.id.identifyInputLayout);

		identifyEdt = (EditText) findViewById(R.id.identifyEdt);
		smsCodeEdt = (EditText) findViewById(R.id.smsCodeEdt);
		smsBtn= (TimerButton) findViewById(R.id.smsBtn);
		btnOk = (Button) findViewById(R.id.btnOk);

		// Requires the "reqType" extra to be present, since equals is called on it directly.
		if (!reqType.equals("2")) {
			identifyInputLayout.setVisibility(View.GONE);
		}
		

		smsBtn.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		beforeIv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		// 返回
		case R.id.uptl_return:
			finish();
			break;

		// 下一步
		case R.id.btnOk:
			// Only the length of the trimmed text is checked: "123456" passes, and so does "
			// 123456 ", while "12345" shows the format-error prompt.
			if (smsCodeEdt.getText().toString().trim().length() != 6) {
				showToast(R.string.mycard_input_verifycode_formError_prompt);
			} else {
				intent = new Intent(mContext, ActivityFindForgetPwd.class);
				intent.putExtra("reqType", reqType);
				// Sent even when the ID layout is hidden, in which case it carries whatever the
				// field holds.
				intent.putExtra("certNo", identifyEdt.getText().toString());
				intent.putExtra("uName", UserInfo.USER_NAME);
				intent.putExtra("smsCode", smsCodeEdt.getText().toString());
				intent.putExtra("mobile", mobile);
				startActivity(intent);
			}
			break;
		case R.id.smsBtn:
			// The number comes from the intent and cannot be edited here, so a bad value can only
			// be reported, not corrected.
			if(TextUtils.isEmpty(mobile) || !Common.isPhoneNum(mobile))
			{
				showToast("手机号不正确");
				return;
			}
			getVertifyCode(mobile);
			break;
		}
	}
	
	private void getVertifyCode(String phone) {
		RequestGetMesgCodeInfo comInfo = new RequestGetMesgCodeInfo();
		comInfo.mobileNo = phone;
		comInfo.msgType = UmsConstant.FunctionTagTable.AUTH_MESSAGE_SEND.getMsgType();
		comInfo.content = "ANDROID";
		CommonInfoTask task = new CommonInfoTask(ActivityFindPwdSmsCode.this,false,passwordDynamic);
		task.execute(comInfo);
	}

}
