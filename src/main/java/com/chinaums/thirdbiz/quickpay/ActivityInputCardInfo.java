/*
 * Second step of binding a card. It collects the holder's name, ID number and mobile, plus either
 * a debit password or a credit expiry and CVN2, depending on the cardType extra. onCreate reads
 * the extras first and then builds the views; only the branch matching cardType creates its secure
 * SAEditText fields, each with its own keyboard config. Next runs validateInput and, only when it
 * passes, sends a timestamp request through CommonInfoTask, whose result goes to callBack.
 * goToVerifySms RSA-encrypts the expiry for credit cards and starts ActivityVerifySmsCode with the
 * collected values. Secure inputs are cleared after setup, before navigating, and in onDestroy.
 */
package com.chinaums.thirdbiz.quickpay;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.ui.CustomDatePicker;

import com.chinaums.activity.ActivityPublicLayout;
import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.MyInputCardInfoActivity;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.request.RequestTimestamp;

import java.io.UnsupportedEncodingException;
import com.lanberix.chinaums.R;

public class ActivityInputCardInfo extends ActivityPublicLayout implements View.OnClickListener {
	/** 卡类型 */
	String cardType;
	/** 银行卡号 */
	String cardNo;
	/** 交易密码 */
	String debitCardPassword;
	/** 有效期 */
	String validTime;
	/** 安全码 */
	String cardCvn2;
	/**
	 * One watcher instance is attached to every input box below and is given this activity, so a
	 * change in any box reaches the same handler.
	 */
	TextWatcher inputWatcher = new CardInfoTextWatcher(this);								// 各输入框共用的监听器
	ICallBack callBack = new InputCardInfoCallBack(this);
	public IUpdateData updateCallback = new InputCardInfoCalcUpdate(this);
	// 全部页面控件的声明
	private LinearLayout bankLayout,					// 银行卡布局
						 creditLayout,					// 信用卡布局
						 debitLayout,					// 借记卡布局
						 cardNoLayout,					// 持卡人输入姓名布局
						 certNoLayout,					// 输入身份证号布局
						 debitPasswordLayout,			// 输入交易密码布局
						 validTimeLayout,				// 输入有效期布局
						 cvn2Layout,					// 输入后三位布局
						 mobileLayout;					// 输入手机号布局
	private CheckBox agreeCheckBox; 					// 同意协议CHECKBOX
	private Button helpButton; 							// 银行卡认证帮助点击
	/**
	 * These fields are package-visible, unlike the layouts, so other classes in this package can
	 * read them.
	 */
	EditText 	nameEdit, 								// 持卡人输入框
				certNoEdit,								// 身份证号输入框
				validTimeEdit, 							// 有效期
				mobileEdit;								// 手机号
	SAEditText 	debitPasswordEdit, 						// 交易密码(密码框)
				cvn2Edit; 								// 安全码(密码框)
	/** 其它变量定义 */
	private String 	bankName,							// 银行名称
					bankCode,							// 银行代码
					holderName,							// 持卡人姓名
					certNo, 							// 身份证号
					mobile, 							// 手机号码
					pageFrom_ = "";						// 页面流转控制位,(realName,)
	private void readIntentExtras() {
		Intent intent 	= getIntent();
		// A missing cardType falls back to "0", which initViews renders as a debit card. A missing
		// cardNo, bankName or bankCode becomes "".
		cardType 		= intent.hasExtra("cardType") ? intent.getStringExtra("cardType") : "0";
		cardNo 			= intent.hasExtra("cardNo") ? intent.getStringExtra("cardNo") : "";
		bankName 		= intent.hasExtra("bankName") ? intent.getStringExtra("bankName") : "";
		bankCode 		= intent.hasExtra("bankCode") ? intent.getStringExtra("bankCode") : "";
		// pageFrom_ is never left null by this line, so the later equals("realName") check can
		// rely on it.
		pageFrom_ 		= getIntent().getStringExtra("pageFrom") == null ? "" : getIntent().getStringExtra("pageFrom");
	}

	private void initViews() {
		titleView.setText(R.string.title_activity_input_card_info);
		View v = LayoutInflater.from(this).inflate(R.layout.activity_input_card_info, null);
		// 根据不同的卡类型，进行不同的显示操作
		creditLayout = (LinearLayout) v.findViewById(R.id.row_layout_2);
		debitLayout = (LinearLayout) v.findViewById(R.id.layout_debit_card);
		String bankCardType = "";
		// The test ignores case, so "D" matches as well. A cardType outside 0/d/1/c enters neither
		// branch: both password fields stay null, and bankCardType stays "".
		if (cardType.equals("0") || cardType.equalsIgnoreCase("d")) {		//如果卡类型为"借记卡"
			debitLayout.setVisibility(View.VISIBLE); 					// 借记卡显示交易密码
			creditLayout.setVisibility(View.GONE); 						// 隐藏信用卡栏位
			bankCardType = getResources().getString(R.string.debit_card);
			debitPasswordLayout = (LinearLayout) v.findViewById(R.id.layout_dc_password);
			TextView debitPasswordLabel = (TextView) debitPasswordLayout.findViewById(R.id.peer_label);
			debitPasswordLabel.setText(R.string.debit_card_password);
			// debitPasswordEdit exists only in this branch. The null checks in setupSecureInputs
			// and clearSensitiveInputs depend on that.
			debitPasswordEdit = (SAEditText) debitPasswordLayout.findViewById(R.id.password_edit);
			debitPasswordEdit.setHint(R.string.debit_card_password_hint);
			debitPasswordEdit.addTextChangedListener(inputWatcher);
		} else if (cardType.equals("1") || cardType.equalsIgnoreCase("c")) {	//如果卡类型为"信用卡", 有效期和银行卡安全码
			creditLayout.setVisibility(View.VISIBLE);
			debitLayout.setVisibility(View.GONE);
			bankCardType = getResources().getString(R.string.credit_card);
			validTimeLayout = (LinearLayout) v.findViewById(R.id.layout_validate_time);
			// The edit box is disabled, so the expiry cannot be typed. Clicking the surrounding
			// layout opens the date picker handled in onClick.
			validTimeLayout.setOnClickListener(this);
			TextView validTimeLabel = (TextView) validTimeLayout.findViewById(R.id.tv_label);
			validTimeLabel.setText(R.string.validtime);
			validTimeEdit = (EditText) validTimeLayout.findViewById(R.id.et_content);
			validTimeEdit.setHint(R.string.validtime_hint);
			validTimeEdit.setEnabled(false);
			validTimeEdit.addTextChangedListener(inputWatcher);
			cvn2Layout = (LinearLayout) v.findViewById(R.id.layout_cvn2);
			TextView cvn2Label = (TextView) cvn2Layout.findViewById(R.id.peer_label);
			cvn2Label.setText(R.string.cv2);
			cvn2Edit = (SAEditText) cvn2Layout.findViewById(R.id.password_edit);
			cvn2Edit.setHint(R.string.card_cv2_hint);
			cvn2Edit.addTextChangedListener(inputWatcher);
		}
		// 银行信息
		bankLayout 		= (LinearLayout) v.findViewById(R.id.row_layout_1);
		TextView tvBankLable = (TextView) bankLayout.findViewById(R.id.bankNameLabel);
		tvBankLable.setText(R.string.bank_name);
		ImageView ivBankIcon = (ImageView) bankLayout.findViewById(R.id.bankIcon);
		ivBankIcon.setImageResource(Common.getBankImg(bankName));
		TextView tvBankName = (TextView) bankLayout.findViewById(R.id.bankName);
		// The text is the bank name from Common.getPreBankName with argument 4, two spaces, and
		// then the card kind string, for example the debit label.
		tvBankName.setText(new StringBuilder(String.valueOf(Common.getPreBankName(bankName, 4))).append("  ").append(bankCardType).toString());
		cardNoLayout 	= (LinearLayout) v.findViewById(R.id.layout_card_no);		// 持卡人姓名
		TextView nameLabel = (TextView) cardNoLayout.findViewById(R.id.tv_label);
		nameLabel.setText(R.string.card_no_name);
		nameEdit = (EditText) cardNoLayout.findViewById(R.id.et_content);
		// Name and ID number are prefilled from UserInfo.REALNAME and UserInfo.CERTNO
		// when non-empty, and the field is then locked.
		if (!TextUtils.isEmpty(UserInfo.REALNAME)) {	// 已有值时填入并禁止修改
			nameEdit.setEnabled(false);
			nameEdit.setText(UserInfo.REALNAME);
		}
		// The watcher is attached after the prefilled setText, so it is not notified of that
		// prefilled value.
		nameEdit.addTextChangedListener(inputWatcher);
		certNoLayout 	= (LinearLayout) v.findViewById(R.id.layout_cert_no);		// 持卡人身份证号
		TextView certNoLabel = (TextView) certNoLayout.findViewById(R.id.tv_label);
		certNoLabel.setText(R.string.card_no_name_cert_no);
		certNoEdit = (EditText) certNoLayout.findViewById(R.id.et_content);
		certNoEdit.setHint(R.string.card_no_name_cert_no_hint);
		if (!TextUtils.isEmpty(UserInfo.CERTNO)) {		// 已有值时填入并禁止修改
			certNoEdit.setEnabled(false);
			certNoEdit.setText(UserInfo.CERTNO);
		}
		certNoEdit.addTextChangedListener(inputWatcher);
		mobileLayout 	= (LinearLayout) v.findViewById(R.id.layout_mobile);		// 输入手机号
		TextView mobileLabel = (TextView) mobileLayout.findViewById(R.id.tv_label);
		mobileLabel.setText(R.string.mobile);
		mobileEdit = (EditText) mobileLayout.findViewById(R.id.et_content);
		mobileEdit.setHint(R.string.mobile_hint);
		// The phone input type brings up a numeric phone keyboard. The number's format is still
		// checked later with Common.isPhoneNum.
		mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		mobileEdit.addTextChangedListener(inputWatcher);
		agreeCheckBox = (CheckBox) v.findViewById(R.id.cb_agree);
		helpButton = (Button) v.findViewById(R.id.btn_handle);
		topLayout.addView(v);
		// 赋予相应的监听器
		nextButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		// Next starts disabled, like on the card-number screen.
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.btn_unclickable);
		// 初始化安全输入控件
		setupSecureInputs();
	}

	/**
	 * 校验输入项，全部通过时返回true
	 */
	private boolean validateInput() {
		// Checks run in a fixed order, and the first failure shows one toast and returns false. As
		// a side effect, holderName, certNo and mobile keep the trimmed values read here.
		holderName = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(holderName)) {									// 如果用户名栏位为空的
			showToast(R.string.tip_name_not_null_warn);
			return false;
		}
		certNo = certNoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(certNo)) {									// 如果身份证号栏位为空
			showToast(R.string.tip_certno_not_null_warn);
			return false;
		}
		// A non-empty result from Common.veryfyCerID is treated as invalid; only an empty string
		// lets the check pass.
		if (Common.veryfyCerID(certNo).length() != 0) {
			showToast(R.string.tip_certno_invalid_warm);
			return false;
		}
		// Every cardType other than 0/d takes this credit path, which reads validTime and
		// cvn2Edit.
		if (!cardType.equals("0") && !cardType.equalsIgnoreCase("d")) {// 非借记卡的情况
			if (TextUtils.isEmpty(validTime)) {								// 有效期栏位为空
				showToast(R.string.tip_name_not_null_warn);
				return false;
			}
			if (cvn2Edit.getText().toString().trim().isEmpty()) {			// CVN2不能为空
				showToast(R.string.tip_cvn2_not_null_warm_1);
				return false;
			}
			// The text is trimmed before the length check, so "123 " counts as 3 and passes.
			if (cvn2Edit.getText().toString().trim().length() != 3) {		// CVN2的长度必须是3
				showToast(R.string.tip_cvn2_invalid_warm);
				return false;
			}
		} else {															// 如果是借记卡的情况
			if (TextUtils.isEmpty(debitPasswordEdit.getText().toString().trim())) {
				showToast(R.string.tip_debit_password_not_null_warn);		// 交易密码不能为空
				return false;
			}
			// Six characters are required, matching the 6/6 keyboard limits set in
			// setupSecureInputs.
			if (debitPasswordEdit.getText().toString().trim().length() != 6) {
				showToast(R.string.tip_debit_password_invalid_warn);		// 交易密码长度不正确
				return false;
			}
		}
		// 最后，都必须要检查的栏位
		mobile = mobileEdit.getText().toString().trim();
		// Only the final else returns true; each warning branch falls through to the return false
		// at the end.
		if (TextUtils.isEmpty(mobile)) {									// 手机号码未输入
			showToast(R.string.tip_mobile_not_null_warn);
		} else if (!Common.isPhoneNum(mobile)) {					// 手机号码不准确
			showToast(R.string.tip_mobile_invalid_warn);
		} else if (!agreeCheckBox.isChecked()) {							// 是否同意checkbox
			    showToast(R.string.tip_agree_account_warn);
		}else{																// 全部校验通过
			return true;
		}
		return false;
	}

	/**
	 * Sends only a RequestTimestamp; the flow continues when CommonInfoTask delivers its result to
	 * callBack.
	 */
	private void queryCommonInfo() {
		RequestTimestamp timeRequest = new RequestTimestamp();
		new CommonInfoTask(ActivityInputCardInfo.this, false, true, callBack).execute(new IGetCommonInfo[] { timeRequest });
	}

	/**
	 * 跳转手机验证码页面
	 */
	final void goToVerifySms() {
		try {
			// Clearing happens before the intent is built, so the password and CVN2 extras come
			// from the debitCardPassword and cardCvn2 fields, not from the edit boxes.
			clearSensitiveInputs();// 跳转前清除敏感信息
			String encryptedValidTime = "";
			// The expiry is encrypted and hex-encoded only when cardType is 1 or c (any case);
			// otherwise validateTime is sent as an empty string.
			if (cardType.equals("1") || cardType.equalsIgnoreCase("c")) {
				// String.getBytes("UTF-8") declares UnsupportedEncodingException, which is why the
				// whole body sits in this try.
				byte[] debitBytes = CryptoFacade.rsaEncrypt(validTime.getBytes("UTF-8"), ConstantDefine.VA_CER, ConstantDefine.E_CER);
				encryptedValidTime = HexCodec.bytesToHex(debitBytes);
			}
			Intent intent = new Intent(ActivityInputCardInfo.this, ActivityVerifySmsCode.class);// 进入下一个页面
			intent.putExtra("bankCode", bankCode);
			intent.putExtra("bankName", bankName);
			intent.putExtra("cardNo", cardNo);
			intent.putExtra("cardType", cardType);
			intent.putExtra("validateTime", TextUtils.isEmpty(encryptedValidTime) ? "" : encryptedValidTime);
			intent.putExtra("cardCvn2", cardCvn2);
			intent.putExtra("debitCardPassword", debitCardPassword);
			// The mobile number is read again from the edit box rather than from the mobile field
			// set in validateInput.
			intent.putExtra("mobile", mobileEdit.getText().toString().trim());
			intent.putExtra("pageFrom", pageFrom_);
			// The name and ID number are added only in the realName flow; other flows send neither
			// extra.
			if(pageFrom_.equals("realName")){
				intent.putExtra("realName", nameEdit.getText().toString().trim());
				intent.putExtra("certNo", certNoEdit.getText().toString().trim());
			}
			startActivity(intent);
		} catch (UnsupportedEncodingException e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
	}

	/**
	 * 清空密码控件的内部变量值
	 */
	private void clearSensitiveInputs() {
		// At most one of the two secure fields is created for a given cardType, so each one is
		// null-checked separately.
		if (debitPasswordEdit != null) {
			debitPasswordEdit.clearInput();
		}
		if (cvn2Edit != null) {
			cvn2Edit.clearInput();
		}
	}

	protected void setupSecureInputs() {
		// 安全键盘配置
		com.sa.isecurity.plugin.KeyboardConfig config = new com.sa.isecurity.plugin.KeyboardConfig();
		config.textColor = Color.BLACK;
		config.keyboardType = 2;
		config.popup = true;
		config.fullScreen = false;
		if (debitPasswordEdit != null) {
			config.keyboardName = MyInputCardInfoActivity.class.getSimpleName() + "password";
			// Password length is fixed at 6, the same length validateInput requires.
			config.maxLength = 6;
			config.minLength = 6;
			debitPasswordEdit.initKeyboard(config);
			// The encryption key is the hex form of the same ConstantDefine.VA_CER that
			// goToVerifySms passes to rsaEncrypt.
			debitPasswordEdit.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.VA_CER));
		}
		if (cvn2Edit != null) {
			config.keyboardName = MyInputCardInfoActivity.class.getSimpleName() + "cvn2";
			// CVN2 length is fixed at 3, matching the check in validateInput.
			config.maxLength = 3;
			config.minLength = 3;
			cvn2Edit.initKeyboard(config);
			cvn2Edit.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.VA_CER));
		}
		// Both secure fields start empty after their keyboards are configured.
		clearSensitiveInputs();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_handle:
			Intent intent = new Intent(ActivityInputCardInfo.this, HelpActivity.class);
			intent.putExtra("code", 109);
			startActivity(intent);
			break;
		case R.id.layout_validate_time:
			// 弹出有效期选择对话框
			final CustomDatePicker picker = new CustomDatePicker(ActivityInputCardInfo.this);
			picker.setDayVisible(false);
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityInputCardInfo.this);
			builder.setTitle(getResources().getString(R.string.tip_select_validate_time));
			builder.setView(picker);
			builder.setCancelable(true);
			// The confirm listener gets this activity and the picker, so it can read the chosen
			// month and year.
			builder.setPositiveButton(getResources().getString(R.string.confirm_btn), new DatePickerConfirmListener(ActivityInputCardInfo.this, picker));
			// A null listener means Cancel only closes the dialog and leaves the expiry unchanged.
			builder.setNegativeButton(getResources().getString(R.string.cancel_btn), null);
			builder.show();
			break;
		case R.id.public_layout_btn_next:
			// Next does nothing beyond the toasts shown by validateInput until every check passes.
			if (validateInput()) {
				queryCommonInfo();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read first, because initViews branches on cardType and uses bankName.
		readIntentExtras();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Secure input values are also cleared when the screen is destroyed without going on to
		// verification.
		clearSensitiveInputs();
	}
}
