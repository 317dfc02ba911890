/*
 * Verifies a bound bank card and changes the phone number reserved for it. The user enters a phone
 * number, an SMS code and a six-character card password. The get-code button checks the phone
 * number and sends an SMS request whose reply goes to smsCallBack. The confirm button checks all
 * three inputs and fetches a timestamp whose reply goes to infoCallBack. modifyCardMobileNo sends
 * the change-phone request, with a PIN supplied by its caller, to confirmCallBack, and
 * clearPassword wipes the password field. Card details come from the "cardInfo" intent extra.
 */
package com.chinaums.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestGetSMSCode;
import com.welbera.chinaums.user.request.RequestModifyCardMobileNo;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

//快捷支付验证信息界面
public class ActivityQuickPayVerifyInfo extends BasicActivity implements View.OnClickListener {

	/**
	 * The number typed here must pass Common.isPhoneNum; it is sent both as the SMS target and as
	 * the new card phone.
	 */
	EditText phoneNumEdit;
	/**
	 * 验证短信验证码Text控件
	 */
	EditText smsCodeEdit;

	/**
	 * 验证短信验证码按钮控件
	 */
	TimerButton getCodeButton;

	/**
	 * 确认按钮
	 */
	private Button confirmButton;

	/**
	 * 卡所属银行名称
	 */
	String bankName;

	/**
	 * 卡所属银行编号
	 */
	String bankCode;

	/**
	 * 银行卡卡号
	 */
	String bankCardNo;

	/**
	 * 信用卡或借记卡 1 信用卡 ； 0 借记卡
	 */
	private String debitCreditFlag;

	/**
	 * 卡信息
	 */
	private IResponseBindCardItem cardInfo;

	/**
	 * 卡所属银行名称文本控件
	 */
	private TextView bankNameText;

	/**
	 * 卡类型及尾号
	 */
	private TextView cardInfoText;

	/**
	 * The card password input. It is configured in onCreate and reset in onDestroy.
	 */
	PEEditText pwdEditText;

	/**
	 * 第一步处理回调接口
	 */
	ICallBack infoCallBack = new QuickPayVerifyInfoFirstCallback(this);
	/**
	 * 数据信息回调方法
	 */
	IUpdateData updateListener = new QuickPayVerifyInfoTimestampCallback(this);
	/**
	 * 第二步处理回调接口
	 */
	ICallBack smsCallBack = new QuickPayVerifyInfoSecondCallback(this);
	/**
	 * 获取短信验证码回调方法
	 */
	IUpdateData smsUpdateListener = new QuickPayVerifySmsCallback(this);
	/**
	 * 第二步处理回调接口
	 */
	ICallBack confirmCallBack = new QuickPayVerifyInfoThirdCallback(this);

	/**
	 * 第三步处理回调接口
	 */
	IUpdateData confirmUpdateListener = new QuickPayVerifyMobileCallback(
			this);

	/**
	 * 来源页面
	 */
	String mPageFrom = "";

	/**
	 * 提交修改银行卡预留手机号请求
	 */
	static void modifyCardMobileNo(ActivityQuickPayVerifyInfo info, String accountPIN) {
		// The SMS code and phone number are read from the inputs when this runs. The PIN comes
		// from the caller and is not read from pwdEditText here.
		RequestModifyCardMobileNo request = new RequestModifyCardMobileNo();
		request.userCode = UserInfo.USER_NAME;
		request.bankCardNo = info.bankCardNo;
		request.accountPIN = accountPIN;
		request.authCode = info.smsCodeEdit.getText().toString().trim();
		request.cardPhone = info.phoneNumEdit.getText().toString().trim();
		request.bankCode = info.bankCode;
		request.bankName = info.bankName;
		// Runs through InfoTask rather than CommonInfoTask, and the reply goes to confirmCallBack.
		new InfoTask(info, true, info.confirmCallBack, true).execute(new IGetInfo[] { request });
	}

	/**
	 * 清空银行卡密码
	 */
	static void clearPassword(ActivityQuickPayVerifyInfo info) {
		// Guards against a null field before clearing the password widget.
		if (info.pwdEditText != null) {
			info.pwdEditText.clear();
		}
	}

	@Override
	public void onBackPressed() {
		// Only delegates to the base class; no extra cleanup happens on back.
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return: { // 返回按钮
			onBackPressed();
		}
			break;
		case R.id.activity_quickpay_verifyinfo_getverifycode_btn: {// 重新获取验证码
			// An empty number and then a badly formed number each show a toast and break out of
			// the switch before any request is built.
			if (TextUtils.isEmpty(phoneNumEdit.getText().toString().trim())) {
				showToast("请输入银行卡预留的手机号码");
				break;
			}
			if (!Common.isPhoneNum(phoneNumEdit.getText().toString().trim())) {
				showToast("请输入有效的手机号");
				break;
			}
			String phoneNum = phoneNumEdit.getText().toString().trim();
			RequestGetSMSCode smsCodeRequest = new RequestGetSMSCode();
			smsCodeRequest.accountMobile = phoneNum;
			// The amount is sent as empty and the business code is fixed for this request.
			smsCodeRequest.transAmt = "";
			smsCodeRequest.businessCode = "201074";
			// Security info is built from the card number, an empty string and the bank name.
			smsCodeRequest.hostSecurityInfo = Common.getSecurityInfo(
					bankCardNo, "", bankName);
			CommonInfoTask commonInfoTask = new CommonInfoTask(this, true, true,
					smsCallBack);
			commonInfoTask.execute(smsCodeRequest);
		}
			break;
		case R.id.activity_quickpay_verifyinfo_confirm: { // 确认按钮
			// Checks run in a fixed order: empty phone, invalid phone, empty SMS code, SMS length
			// other than 6, empty password, password length other than 6. The first failure shows
			// its toast and blocks the request.
			boolean canPay = true;
			if (TextUtils.isEmpty(phoneNumEdit.getText().toString().trim())) {
				canPay = false;
				showToast("请输入银行卡预留的手机号码");
			} else if (!Common.isPhoneNum(phoneNumEdit.getText().toString().trim())) {
				canPay = false;
				showToast("请输入有效的手机号");
			} else {
				String sms = smsCodeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(sms)) {
					canPay = false;
					showToast(R.string.mycard_input_verifycode_empty_prompt);
				} else if (sms.length() != 6) {
					canPay = false;
					showToast(R.string.mycard_input_verifycode_formError_prompt);
				}
				else if (TextUtils.isEmpty(pwdEditText.getText().toString()
						.trim())) {
					canPay = false;
					showToast("请输入银行卡密码");
				} else if (pwdEditText.getText().toString().trim().length() != 6) {
					canPay = false;
					showToast("请输入6位银行卡密码");
				} else {
					hiddenInput();
				}
			}
			if (canPay) {
				// 网络请求框架参数初始化
				TimestampRequest request = new TimestampRequest();
				CommonInfoTask commonInfoTask = new CommonInfoTask(this, false,
						true, infoCallBack);
				commonInfoTask.execute(request);
			}
		}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quickpay_verifyinfo);

		// 初始化视图
		// 标题
		TextView title = (TextView) findViewById(R.id.uptl_title);
		title.setText("验证信息");

		// 返回按钮
		ImageView returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);

		bankNameText = (TextView) findViewById(R.id.activity_quickpay_verifyinfo_bankname);
		cardInfoText = (TextView) findViewById(R.id.activity_quickpay_verifyinfo_cardinfo);

		pwdEditText = (PEEditText) findViewById(R.id.activity_quickpay_verifyinfo_pwd);
		phoneNumEdit = (EditText) findViewById(R.id.activity_quickpay_verifyinfo_phonenum_edit);
		smsCodeEdit = (EditText) findViewById(R.id.activity_quickpay_verifyinfo_smsverify_input);
		getCodeButton = (TimerButton) findViewById(R.id.activity_quickpay_verifyinfo_getverifycode_btn);
		confirmButton = (Button) findViewById(R.id.activity_quickpay_verifyinfo_confirm);

		// Registers the password field under a key made from the class name plus "password", with
		// arguments that differ from the confirm screen's.
		SecureEditTextHelper.configureEditText(true,
				ActivityQuickPayVerifyInfo.class.getSimpleName() + "password",
				pwdEditText, ConstantDefine.N_CER, 9, true);

		confirmButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);

		// 获取数据
		Intent intent = getIntent();
		// "cardInfo" is required; when it is absent, the field reads below throw a
		// NullPointerException.
		cardInfo = (IResponseBindCardItem) intent.getSerializableExtra("cardInfo");
		// Becomes null when the extra is absent, replacing the initial empty string.
		mPageFrom = intent.getStringExtra("mPageFrom");
		bankName = cardInfo.bankName;
		debitCreditFlag = cardInfo.debitCreditFlag;
		bankCardNo = cardInfo.bankCardNo;
		bankCode = cardInfo.bankCode;

		bankNameText.setText(bankName);
		// Any flag other than "0" or "1" keeps the debit-card label; a null flag would throw on
		// the next line.
		String cardType = "借记卡";
		if (debitCreditFlag.equals("0")) {
			cardType = "借记卡";
		} else if (debitCreditFlag.equals("1")) {
			cardType = "信用卡";
		}
		// Shows the card type followed by the last four digits of the card number.
		cardInfoText.setText(cardType + "  尾号 "
				+ Common.getCardTail4Nums(bankCardNo));
	}

	@Override
	protected void onDestroy() {
		// The secure password field is reset before super.onDestroy.
		SecureEditTextHelper.resetEditText(pwdEditText);
		super.onDestroy();
	}

}
