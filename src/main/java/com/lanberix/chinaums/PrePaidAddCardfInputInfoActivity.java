/*
 * Collects the verification details needed to bind a prepaid card and then submits the bind. The
 * card arrives as a PrePaidCardBin in the launching intent. initData shows only the input rows
 * whose tokens appear in the card's verifyElements string. The next button runs validateInput,
 * which checks the visible rows, copies name, ID and phone into inputData, and on success sends a
 * timestamp request through CommonInfoTask to commonInfoCallback. submitBindRequest builds a
 * PrepaidBindCardRequest from cardInfo and inputData, adding only fields whose rows are visible,
 * and sends it through InfoTask to submitCallback; nothing in this class calls it. currentStep
 * switches between the form ("2") and the card detail view ("3"), and back returns from "3" to
 * "2".
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbera.ui.CustomDatePicker;

import com.sa.isecurity.plugin.KeyboardConfig;
import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.model.PrePaidCardBin;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.PrepaidBindCardRequest;

import java.io.UnsupportedEncodingException;

public class PrePaidAddCardfInputInfoActivity extends BasicActivity implements View.OnClickListener{
	private RelativeLayout rootLayout;
	private LinearLayout extraLayout;
	private LinearLayout cardInfoLayout;
	private LinearLayout detailLayout;
	private LinearLayout buttonLayout;
	private RelativeLayout nameRow;
	private TextView bankNameText;
	private TextView cardTypeLabel;
	private TextView subtitleText;
	private TextView bankCardText;
	private TextView hintText;
	private TextView supportCardLink;
	private View expiryCvn2Divider;
	private EditText nameInput;
	private EditText phoneInput;
	private Button nextButton;
	
	private String bankCode = "";
	/**
	 * Holds the card's display name (cardInfo.cardName), not its number; it fills bankNameText
	 * and, in step 3, bankCardText.
	 */
	private String cardNo = "";
	private String cardBrand = "";
	/**
	 * Holds cardInfo.cardNo and is shown in subtitleText.
	 */
	private String cardTitle = "";
	private String placeholderText = "";
	private String cardDesc = "";
	/**
	 * Copy of cardInfo.verifyElements; each row's visibility comes from a plain substring test on
	 * it, so any text containing "ID" or "PW" also shows that row.
	 */
	String dynamicElements;
	private String pageFrom = "";
	private String businessType = "";
	private String cardType = "";

	/**
	 * 头部标题视图
	 */
	private TextView titleText;
	/**
	 * 返回键
	 */
	private ImageView backButton;
	private LinearLayout inputLayout;

	private RelativeLayout expiryRow;

	SAEditText cvn2Input;

	SAEditText passwordInput;
	/**
	 * onResume wipes the secure inputs unless this flag is true, then always resets it, so setting
	 * it spares the inputs for one resume only.
	 */
	boolean SAEditFlag;

	private RelativeLayout idRow;

	private RelativeLayout phoneRow;

	private EditText idCardInput;

	private LinearLayout agreementLayout;

	private CheckBox agreementCheckBox;

	private Button helpButton;
	private LinearLayout expiryLayout;
	LinearLayout cvn2Layout;
	LinearLayout passwordLayout;
	private View nameDivider;
	private View idDivider;

	String cardTypeValue;

	/**
	 * Binds every view field and wires the click handlers; onCreate runs it before initData, which
	 * dereferences these fields.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_content);
		titleText.setText("填写预付卡信息");

		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		bankNameText = (TextView) findViewById(R.id.paycard_bindcard_banknameinput);
		cardTypeLabel = (TextView) findViewById(R.id.paycard_bindcard_cardtypeinput);
		cardTypeLabel.setText("预付卡");

		subtitleText = (TextView) findViewById(R.id.paycard_bindcard_desinput);

		nameInput = (EditText) findViewById(R.id.paycard_bindcard_nameinput);
		
		validDateText = (TextView) findViewById(R.id.tv_valid_date);

		phoneInput = (EditText) findViewById(R.id.paycard_bindcard_reservedinfo_phoneinput);

		agreementCheckBox = (CheckBox) findViewById(R.id.paycard_bindcard_nextbox);
		helpButton = (Button) findViewById(R.id.paycard_bindcard_help);
		helpButton.setOnClickListener(this);

		cvn2Layout = (LinearLayout) findViewById(R.id.layout_cvn2_input);
		inputLayout = (LinearLayout) findViewById(R.id.layout_optional_inputs);

		passwordLayout = (LinearLayout) findViewById(R.id.layout_paycard_bindcard_pwd);
		expiryRow = (RelativeLayout) findViewById(R.id.layout_valid_date);

		cvn2Input = (SAEditText) findViewById(R.id.paycard_bindcard_cvn2input);

		passwordInput = (SAEditText) findViewById(R.id.paycard_bindcard_pwdinput);

		phoneRow = (RelativeLayout) findViewById(R.id.layout_reservedinfo_phone);
		idRow = (RelativeLayout) findViewById(R.id.layout_idcard_input);
		idCardInput = (EditText) findViewById(R.id.paycard_bindcard_idcardinput);

		agreementLayout = (LinearLayout) findViewById(R.id.paycard_bindcard_nextlayout);
		nextButton = (Button) findViewById(R.id.paycard_bindcard_nextbtn);
		nextButton.setOnClickListener(this);


		// Tapping the expiry row opens the month/year picker handled in onClick.
		expiryRow.setOnClickListener(this);

		rootLayout = (RelativeLayout) findViewById(R.id.paycard_bindcard_rootrelayout);
		nameRow = (RelativeLayout) findViewById(R.id.layout_name_input);
		extraLayout = (LinearLayout) findViewById(R.id.layout_additional_fields);
		
		expiryLayout = (LinearLayout) findViewById(R.id.layout_expiry_input);
		
		cardInfoLayout = (LinearLayout) findViewById(R.id.layout_card_info_header);
		detailLayout = (LinearLayout) findViewById(R.id.paycard_bindcard_backup);
		buttonLayout = (LinearLayout) findViewById(R.id.paycard_bindcard_souvenirinfo);
		bankCardText = (TextView) findViewById(R.id.paycard_bindcard_banknameform);
		hintText = (TextView) findViewById(R.id.paycard_bindcard_proompt);
		supportCardLink = (TextView) findViewById(R.id.card_support_check);
		supportCardLink.setOnClickListener(this);
		//输入界面软键盘
		setupKeyboard();
		expiryCvn2Divider = findViewById(R.id.view_expiry_cvn2);
		idDivider = findViewById(R.id.view_idcard_name);
		expiryDivider = findViewById(R.id.view_inputlayout_expiry);
		cvn2Divider = findViewById(R.id.view_cvn2_password);
		nameDivider = findViewById(R.id.view_username_idcard);
	}

	/**
	 * Requires a PrePaidCardBin under the extra "data" with a non-null verifyElements; without
	 * either, the toString or contains calls throw. Example: verifyElements "NM,MPN" shows the
	 * name and phone rows and hides the CVN2, password, expiry and ID rows.
	 */
	private void initData() {
		Intent data = getIntent();
		cardInfo = (PrePaidCardBin) data.getSerializableExtra("data");
		de.akquinet.android.androlog.Log.d("填卡校验信息页"+cardInfo.toString());
		bankCode = data.getStringExtra("bankCode");
		cardNo = cardInfo.cardName;
		cardBrand = cardInfo.cardType;
		cardTitle = cardInfo.cardNo;
		
		dynamicElements = cardInfo.verifyElements;
		de.akquinet.android.androlog.Log.d("动态要素："+dynamicElements);

		inputLayout.setVisibility(View.VISIBLE);
		cvn2Layout.setVisibility(dynamicElements.contains("CVN2")?View.VISIBLE:View.GONE);
		// Dividers copy the visibility of their row, so a hidden row leaves no stray separator.
		cvn2Divider.setVisibility(cvn2Layout.getVisibility());
		passwordLayout.setVisibility(dynamicElements.contains("PW")?View.VISIBLE:View.GONE);

		expiryLayout.setVisibility(dynamicElements.contains("EE")?View.VISIBLE:View.GONE);
		expiryDivider.setVisibility(expiryLayout.getVisibility());

		phoneRow.setVisibility(dynamicElements.contains("MPN")?View.VISIBLE:View.GONE);
		
		// This divider stays hidden whatever the tokens are.
		expiryCvn2Divider.setVisibility(View.GONE);
		
		idRow.setVisibility(dynamicElements.contains("ID")?View.VISIBLE:View.GONE);
		idDivider.setVisibility(idRow.getVisibility());
		
		nameRow.setVisibility(dynamicElements.contains("NM")?View.VISIBLE:View.GONE);
		nameDivider.setVisibility(nameRow.getVisibility());
		
		agreementLayout.setVisibility(View.VISIBLE);

		extraLayout.setVisibility(View.GONE);
		cardInfoLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
		rootLayout.setVisibility(View.VISIBLE);

		// Missing extras become "", so the later pageFrom.equals calls never see null.
		pageFrom = data.getStringExtra("pageFrom") == null ? "" : data.getStringExtra("pageFrom");
		businessType = data.getStringExtra("businessType") == null ? "" : data.getStringExtra("businessType");
		
		bankNameText.setText(cardNo);
		subtitleText.setText(cardTitle);
	}

	/**
	 * currentStep starts as "", so neither branch runs until it holds "2" or "3"; this class
	 * itself only ever sets "2". Step 2 shows the form and hides the detail block, and step 3 does
	 * the reverse.
	 */
	private void updateStepView() {
		if(currentStep.equals("2")) {
			rootLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
			// For the "realName" flow the agreement stays as it was, matching validateInput, which
			// skips the agreement check there.
			if(!pageFrom.equals("realName")){
				agreementLayout.setVisibility(View.VISIBLE);
			}
		} else if(currentStep.equals("3")) {
			rootLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
			agreementLayout.setVisibility(View.GONE);

			bankCardText.setText(cardNo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_card_name_additional);
		initViews();
		// Runs after initViews because it writes to the views that method binds.
		initData();
	}

	/**
	 * <pre>
	 * validateInput: 验证输入合法性
	 * @return 完全合法返回true，否则返回false
	 * </pre>
	 */
	private boolean validateInput() {
		// Checks run in a fixed order: name, ID, phone, agreement, expiry, CVN2, password. The
		// first failure shows a toast and returns false, and nothing is requested. Only name, ID
		// and phone are stored in inputData here.
		if (nameRow.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
				showToast("请输入您的真实姓名");
				return false;
			} else {
				inputData.realName = nameInput.getText().toString().trim();
			}
		}
		if (idRow.getVisibility() == View.VISIBLE) {
			String idNum = idCardInput.getText().toString().trim();
			if (TextUtils.isEmpty(idCardInput.getText().toString().trim())) {
				showToast("请输入您的身份证号码");
				return false;
			} else if (idNum.length() < 15 || idNum.length() > 25) {
				showToast("请输入有效的身份证号码");
				return false;
			} else {
				inputData.idNo = idCardInput.getText().toString().trim();
			}
		}
		if (phoneRow.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
				showToast("请输入银行卡预留的手机号码");
				return false;
			} else if (!Common.isPhoneNum(phoneInput.getText().toString().trim())) {
				Toast.makeText(PrePaidAddCardfInputInfoActivity.this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				inputData.phone = phoneInput.getText().toString().trim();
			}
		}
		// The empty branch means the "realName" flow skips the agreement check.
		if (pageFrom.equals("realName")) {
			
		} else if (!agreementCheckBox.isChecked()) {
			Toast.makeText(PrePaidAddCardfInputInfoActivity.this, "请勾选《用户协议》后再进行下一步", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(expiryLayout.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(validDateText.getText().toString().trim())) {
				showToast("请选择有效期");
				return false;
			}
		}
		if(cvn2Layout.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(cvn2Input.getText().toString().trim())) {
				showToast("请输入信用卡CVN2");
				return false;
			} else if (cvn2Input.getText().toString().length() != 3) {
				showToast("信用卡CVN2长度不是3位，请重新输入");
				return false;
			}
		}
		if(passwordLayout.getVisibility() == View.VISIBLE) {
			
			if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
				showToast("请输入银行卡密码");
				return false;
			} else if (passwordInput.getText().toString().trim().length() != 6) {
				showToast("请输入6位银行卡密码");
				return false;
			} 
		}
		// The network request already starts here, before true is returned; onClick ignores the
		// return value.
		requestCommonInfo();
		return true;
	}

	/**
	 * Each optional field is sent only when its row is visible, which matches the rows
	 * validateInput checked. expiryDate, cvn2 and accountPin are read from inputData but are not
	 * assigned anywhere in this class.
	 */
	final void submitBindRequest() {
		PrepaidBindCardRequest request = new PrepaidBindCardRequest();
		request.userCode = UserInfo.USER_NAME;
		request.cardNo = cardInfo.cardNo;
		request.cardType = cardInfo.cardType;
		request.cardInstCode = cardInfo.cardInstCode;
		request.cardName = cardInfo.cardName;
		if (cvn2Layout.getVisibility() == View.VISIBLE) {
			request.cardCvn2 = inputData.cvn2;
		}
		if (expiryLayout.getVisibility() == View.VISIBLE) {
			String t = "";
			
			try {
				// The expiry is RSA-encrypted with the VA_CER and E_CER keys, then
				// hex-encoded. UTF-8 is always available, so the catch leaves endExpire as "" only
				// in theory.
				t = HexCodec.bytesToHex(CryptoFacade.rsaEncrypt(inputData.expiryDate.getBytes("UTF-8"), ConstantDefine.VA_CER, ConstantDefine.E_CER));
			} catch (UnsupportedEncodingException e) {
			}
			
			request.endExpire = t;
		}
		if (passwordLayout.getVisibility() == View.VISIBLE) {
			request.accountPIN = inputData.accountPin;
		}
		if (nameRow.getVisibility() == View.VISIBLE) {
			request.userRealName = inputData.realName;
		}
		if (phoneRow.getVisibility() == View.VISIBLE) {
			request.cardPhone = inputData.phone;
		}
		if (idRow.getVisibility() == View.VISIBLE) {
			// When the ID row is visible, the fixed ID type code is always sent with the number.
			request.idType = "01";
			request.idNo = inputData.idNo;
		}

		new InfoTask(PrePaidAddCardfInputInfoActivity.this, true, submitCallback, true).execute(request);
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.title_left:
			// Same step logic as the hardware back key in onKeyDown: step 3 falls back to step 2
			// instead of leaving the screen.
			if(currentStep.equals("3")){
				currentStep = "2";
				updateStepView();
			}else{
				onBackPressed();
			}
			break;
		case R.id.paycard_bindcard_nextbtn:
			// validateInput shows its own toasts and starts the request itself, so its result is
			// not needed here.
			validateInput();
			break;
		case R.id.paycard_bindcard_help:
			intent = new Intent(PrePaidAddCardfInputInfoActivity.this, HelpActivity
					.class);
			intent.putExtra("code", 109);
			startActivity(intent);
			break;
		case R.id.layout_valid_date:
			
			CustomDatePicker mDatePicker = new CustomDatePicker(PrePaidAddCardfInputInfoActivity.this);
			// With the day column hidden, the picker gives only a month and year.
			// DatePickerConfirmListener receives the picker and handles the confirmed value.
			mDatePicker.setDayVisible(false);
			new AlertDialog.Builder(PrePaidAddCardfInputInfoActivity.this).setTitle("选择有效期")
					.setView(mDatePicker).setCancelable(true).setPositiveButton(getResources().getString(R.string.util_dialog_confirm),new DatePickerConfirmListener(PrePaidAddCardfInputInfoActivity.this,mDatePicker))// 设置确定按钮
					.setNegativeButton(getResources().getString(R.string.util_dialog_cancel), null).show();
			break;
		case R.id.card_support_check:
			intent = new Intent();
			intent.putExtra("pageFrom", pageFrom);
			intent.putExtra("businessType", businessType);
			intent.putExtra("cardType", cardType);
			intent.setClass(this, MySupportCardActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	/**
	 * Two callback and handler pairs, each bound to this activity: commonInfo* for the timestamp
	 * request, submit* for the bind request.
	 */
	ICallBack commonInfoCallback = new PrePaidAddCardDataCallback(this);
	public IUpdateData commonInfoUpdateData = new PrePaidAddCardUpdateHandler(this);

	ICallBack submitCallback = new PrePaidAddCardSecondDataCallback(this);
	IUpdateData submitUpdateData = new PrePaidAddCardResultHandler(this);
	
	/**
	 * Holds the values to submit; validateInput fills realName, idNo and phone.
	 */
	PrePaidAddCardInfo inputData = new PrePaidAddCardInfo(this);

	TextView validDateText;

	private View expiryDivider;

	private View cvn2Divider;

	PrePaidCardBin cardInfo;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Wipes the secure CVN2 and password inputs when the screen is destroyed.
		clearPasswordInputs();
	}

	private void clearPasswordInputs() {
		// Null checks cover views that findViewById did not find.
		if (cvn2Input != null) {
			cvn2Input.clearInput();
		}
		if (passwordInput != null) {
			passwordInput.clearInput();
		}
	}

	private String currentStep = "";
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only ACTION_DOWN of the back key; any other event goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(currentStep.equals("3")){
					currentStep = "2";
					updateStepView();
				}else{
					onBackPressed();
				}
				return true;
			}
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!SAEditFlag) {
			clearPasswordInputs();
		}
		SAEditFlag = false;
	}
	
	/**
	 * 软键盘设置
	 */
	protected void setupKeyboard() {
		KeyboardConfig config = new KeyboardConfig();
		config.functionKeyColor = Color.BLACK;// 功能键背景
		config.keyboardMode = 2;
		config.hideText = true;
		config.randomKeys = false;// 随机键盘

		//**********************************密码输入框*****************************************************//
		config.keyboardName = new StringBuilder().append(PrePaidAddCardfInputInfoActivity.class.getSimpleName())
				.append("password").toString();
		config.maxLength = 6;// 输入密码最大长度
		config.minLength = 6;// 输入密码最小长度

		passwordInput.setKeyboardConfig(config);
		passwordInput.setCheckCode(HexCodec.bytesToHex(ConstantDefine.VA_CER));// 设置校验码

		//****************************************信用卡3位验证********************************
		config.keyboardName = new StringBuilder().append(PrePaidAddCardfInputInfoActivity.class.getSimpleName())
				.append("cvn2").toString();
		config.maxLength = 3;// 输入密码最大长度
		config.minLength = 3;// 输入密码最小长度

		cvn2Input.setKeyboardConfig(config);
		cvn2Input.setCheckCode(HexCodec.bytesToHex(ConstantDefine.VA_CER));// 设置校验码

	}

	/**
	 * Sends a RequestTimestamp; the response goes to commonInfoCallback, not to submitBindRequest
	 * directly.
	 */
	public void requestCommonInfo() {
		RequestTimestamp request = new RequestTimestamp();
		new CommonInfoTask(PrePaidAddCardfInputInfoActivity.this, false, true, commonInfoCallback)
				.execute(request);
	}
}
