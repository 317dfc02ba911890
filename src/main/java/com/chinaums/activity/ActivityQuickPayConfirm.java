/*
 * Confirms a quick payment with a bound bank card. On creation it reads the card details, the
 * payment data array and an optional business code from the intent, shows the masked phone prompt,
 * and requests an SMS code at once. The confirm button checks for a six-character pay password and
 * a six-character SMS code, then sends a timestamp request whose reply goes to confirmCallBack.
 * The callback objects held in the fields receive each network reply. startPay and clearPassword
 * are static and take the activity as a parameter, so those callback classes can drive the payment
 * and wipe the password through them.
 */
package com.chinaums.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.dynamicengine.ServiceRequest;
import cn.welbera.ui.TimerButton;
import cn.welbera.util.DialogUtil;

import com.chinaums.findpaypwd.ActivityHomeFindPayPwd;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestGetMesgCodePayInfo;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

import org.json.JSONObject;

//快捷支付确认支付界面
public class ActivityQuickPayConfirm extends BasicActivity implements
		View.OnClickListener {

	/**
	 * 验证短信验证码Text控件
	 */
	EditText smsCodeInput;

	/**
	 * 验证短信验证码按钮控件
	 */
	TimerButton getCodeButton;

	/**
	 * 确认按钮
	 */
	private Button confirmButton;

	/**
	 * 提示语控件
	 */
	private TextView promptText;

	/**
	 * 忘记密码布局
	 */
	private LinearLayout forgetPwdLayout;

	/**
	 * Tapping it opens the find-pay-password screen, but its layout is shown only for the three
	 * business codes checked in onCreate.
	 */
	private TextView forgetPwdText;

	/**
	 * Read from the data bundle and left empty when the key is absent; a non-empty value can make
	 * the forget-password link visible.
	 */
	private String bizCode = "";

	/**
	 * Bundle from the "data" intent extra. It supplies bizCode and the "data" string array, so it
	 * must be present when onCreate runs.
	 */
	private Bundle dataBundle; // 数据

	/**
	 * 进度条
	 */
	ProgressDialog progressDialog;

	/**
	 * 银行卡绑定手机号码
	 */
	String mobileNo;

	/**
	 * 支付密码
	 */
	PEEditText pwdEditText;

	/**
	 * Handed to the payment engine as its transaction number in startPay.
	 */
	String transNo;

	/**
	 * 卡所属银行编号
	 */
	String bankCode;
	/**
	 * Handed to the payment engine as its pin in startPay.
	 */
	String bankPassword;

	/**
	 * 信用卡或借记卡1 信用卡 0 借记卡
	 */
	String debitCreditFlag;

	/**
	 * 支付信息数组的第一项
	 */
	String firstDataItem;

	/**
	 * 银行卡卡号
	 */
	String bankCardNo;

	/**
	 * 支付信息数据保存成一个数组
	 */
	String[] dataArray;

	/**
	 * 第一步处理回调接口
	 */
	ICallBack infoCallBack = new QuickPayConfirmFirstCallback(this);

	/**
	 * 第一步处理回调接口
	 */
	IUpdateData updateListener = new QuickPayConfirmSmsCallback(
			this);

	/**
	 * 第二步处理回调接口
	 */
	ICallBack confirmCallBack = new QuickPayConfirmSecondCallback(this);

	/**
	 * 第二步处理回调接口
	 */
	public IUpdateData payUpdateListener = new QuickPayConfirmTimestampCallback(
			this);

	/**
	 * 支付后处理回调接口
	 */
	ICallBack payCallBack = new QuickPayConfirmResultCallback(this);

	/**
	 * 获取验证码
	 */
	private void requestVerifyCode() {
		// The reply goes to infoCallBack; the request carries the card phone, the charge amount
		// and the quick-pay flag.
		RequestGetMesgCodePayInfo request = new RequestGetMesgCodePayInfo();
		// 手机号码
		request.mobileNo = mobileNo;
		// Any exception here is only logged, so a JSON parse failure or a data array shorter than
		// two items still sends the request with the amount left unset.
		try {
			String chargeAmount = "";
			// An "amount" intent extra takes precedence; only when it is absent or empty is the
			// amount read from the JSON in dataArray[1].
			if (getIntent().hasExtra("amount")) {
				chargeAmount = getIntent().getStringExtra("amount");
			}
			if (!TextUtils.isEmpty(chargeAmount)) {
				request.amount = Common.moneyTran(
						chargeAmount, 1);
			} else {
				JSONObject dataJson = new JSONObject(dataArray[1]);
				request.amount = Common.moneyTran(
						JsonHelper.getHtmlText(dataJson, "amount"),
						1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after the try block so the flag is present even when the amount lookup fails.
		request.isFromQuickPayDebit = true;
		CommonInfoTask task = new CommonInfoTask(this, false, infoCallBack);
		task.execute(request);
	}

	/**
	 * 发起支付并显示进度框
	 */
	static void startPay(ActivityQuickPayConfirm confirm) {
		// Kept on the activity so its emptiness can decide noDataKey below; dataArray needs at
		// least two items here.
		confirm.firstDataItem = confirm.dataArray[0];
		ServiceRequest engine = new ServiceRequest(confirm,
				confirm.dataArray[1], confirm.dataArray[0]);
		engine.transNo = confirm.transNo;
		engine.pin = confirm.bankPassword;
		engine.accountNo = UserInfo.ACCOUNTNO;
		engine.appUserNo = UserInfo.USER_NAME;
		engine.saleType = "4";
		engine.isCardAuth = true;
		engine.mobileId = UserInfo.MOBILE;
		engine.issuerNo = confirm.bankCode;
		engine.pAccount = confirm.bankCardNo;
		engine.cardType = confirm.debitCreditFlag;
		// The SMS code is read from the input at send time, so it matches what the confirm check
		// just validated.
		engine.smsCode = confirm.smsCodeInput.getText().toString().trim();
		engine.carderMobileId = confirm.mobileNo;
		// A null or empty first item sets noDataKey; otherwise the flag keeps its default.
		if (TextUtils.isEmpty(confirm.firstDataItem)) {
			engine.noDataKey = true;
		}
		// The request is sent before the progress dialog is built. The dialog is stored in
		// progressDialog so later code can dismiss it.
		engine.send(confirm.payCallBack);
		confirm.progressDialog = DialogUtil.createProgressDialog(confirm,
				"支付中，请稍候", false);
		confirm.progressDialog.show();
	}

	/**
	 * 清空支付密码
	 */
	static void clearPassword(ActivityQuickPayConfirm confirm) {
		// Guards against a null field before clearing the password widget.
		if (confirm.pwdEditText != null) {
			confirm.pwdEditText.clear();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the forget-password branch assigns and uses this intent.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.uptl_return: { // 返回按钮
			onBackPressed();
		}
			break;
		case R.id.quickpay_confirm_get_verifycode_btn: {// 重新获取验证码
			// Lets the user ask for a new code after the automatic request made in onCreate.
			requestVerifyCode();
		}
			break;
		case R.id.quickpay_confirm_forgetpwd_text: { // 忘记密码
			intent = new Intent(ActivityQuickPayConfirm.this, ActivityHomeFindPayPwd.class);
			startActivity(intent);
		}
			break;
		case R.id.quickpay_confirm_btn: { // 确认按钮
			// Checks run in a fixed order: empty password, password length other than 6, empty SMS
			// code, SMS length other than 6. The first failure shows its toast and leaves canPay
			// false.
			boolean canPay = true;
			String paymentStr = pwdEditText.getText().toString().trim();
			if (TextUtils.isEmpty(paymentStr)) {
				canPay = false;
				showToast("请输入支付密码");
			} else if (paymentStr.length() != 6) {
				canPay = false;
				showToast("输入的支付密码有误，请重新输入");
			} else {
				String smsCode = smsCodeInput.getText().toString().trim();
				if (TextUtils.isEmpty(smsCode)) {
					canPay = false;
					showToast(R.string.mycard_input_verifycode_empty_prompt);
				} else if (smsCode.length() != 6) {
					canPay = false;
					showToast(R.string.mycard_input_verifycode_formError_prompt);
				}
				else {
					// The keyboard is hidden only when every check has passed.
					hiddenInput();
				}
			}
			if (canPay) {
				// 网络请求框架参数初始化
				TimestampRequest request = new TimestampRequest();
				CommonInfoTask commonTask = new CommonInfoTask(this, false,
						true, confirmCallBack);
				commonTask.execute(request);
			}
		}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quickpay_confirm);

		// 初始化视图
		// 标题
		TextView title = (TextView) findViewById(R.id.uptl_title);
		title.setText("确认支付");

		// 返回按钮
		ImageView returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);

		// 验证信息界面
		pwdEditText = (PEEditText) findViewById(R.id.quickpay_confirm_pwd);
		smsCodeInput = (EditText) findViewById(R.id.quickpay_confirm_smsverify_input);
		getCodeButton = (TimerButton) findViewById(R.id.quickpay_confirm_get_verifycode_btn);
		confirmButton = (Button) findViewById(R.id.quickpay_confirm_btn);
		promptText = (TextView) findViewById(R.id.quickpay_confirm_input_verifycode_prompt);

		forgetPwdLayout = (LinearLayout) findViewById(R.id.quickpay_confirm_forgetpwd_layout);
		// Hidden by default. It is made visible only when bizCode equals one of the three listed
		// codes.
		forgetPwdLayout.setVisibility(View.GONE);

		forgetPwdText = (TextView) findViewById(R.id.quickpay_confirm_forgetpwd_text);
		forgetPwdText.setOnClickListener(this);

		// 密码输入框
		SecureEditTextHelper.configureEditText(true,
				ActivityQuickPayConfirm.class.getSimpleName() + "password",
				pwdEditText, ConstantDefine.N_CER, 8, false);

		confirmButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);

		// 获取数据
		Intent intent = getIntent();
		// A missing "data" bundle would make the next line throw a NullPointerException, so
		// callers must supply it.
		dataBundle = intent.getBundleExtra("data"); // 数据
		bizCode = dataBundle.containsKey("bizCode") ? dataBundle
				.getString("bizCode") : "";
		if (!TextUtils.isEmpty(bizCode)
				&& (bizCode.equals("BIZ-NATIONAL-PHONE_RECHARGE")
						|| bizCode.equals("BIZ-NATIONAL-CREDIT_CARD") || bizCode
							.equals("BIZ-NATIONAL-TRANSFER"))) {
			forgetPwdLayout.setVisibility(View.VISIBLE);
		}
		dataArray = dataBundle.getStringArray("data");

		// The "cardInfo" extra is required, because its fields are read without a null check
		// further down.
		IResponseBindCardItem bindCardItem = (IResponseBindCardItem) intent.getSerializableExtra("cardInfo");
		// The "cardPhone" extra is preferred; when it is empty or absent, the user's own mobile
		// number from UserInfo is used.
		mobileNo = TextUtils.isEmpty(getIntent().getStringExtra("cardPhone")) ? UserInfo.MOBILE
				: getIntent().getStringExtra("cardPhone");

		if (!TextUtils.isEmpty(mobileNo)) {
			promptText.setText("请填写手机"
					+ Common.changePhoneNumber(mobileNo) + "获取的短信验证码");
		}
		bankCode = bindCardItem.bankCode;
		bankCardNo = bindCardItem.bankCardNo;
		debitCreditFlag = bindCardItem.debitCreditFlag;

		// Called last because requestVerifyCode reads mobileNo and dataArray, which are set above.
		requestVerifyCode();
	}

	@Override
	protected void onDestroy() {
		// The secure field is reset before the activity is torn down by super.onDestroy.
		SecureEditTextHelper.resetEditText(pwdEditText);
		super.onDestroy();
	}
}
