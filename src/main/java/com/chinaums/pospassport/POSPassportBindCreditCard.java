/*
 * Activity screen that collects a bank card's details, checks them and sends them to the server as
 * request objects run by InfoTask or CommonInfoTask. onCreate builds the views, two selection
 * dialogs over bankList and branchList, and the secure keyboards, then queries the supported bank
 * list. The send-code button checks the form and sends an SMS auth message. The confirm button
 * also requires a six-character SMS code and then requests a timestamp. Results come back through
 * the callback and updater objects held in fields, each built around this activity, while
 * sendBindInfo and submitBindCard read the same form fields and the shared cardType, bankCode,
 * cardHolderName and validateToken.
 */
package com.chinaums.pospassport;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbera.ui.TimerButton;

import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.lanberix.chinaums.adapter.TextItemAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CardNumberFormatWatcher;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.AuthMessageSendRequest;
import com.welbera.chinaums.user.request.CardSupportRequest;
import com.welbera.chinaums.user.request.CardVerifyRequest;
import com.welbera.chinaums.user.request.PosCardBindRequest;
import com.welbera.chinaums.user.response.BankInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import com.lanberix.chinaums.R;

public class POSPassportBindCreditCard extends BasicActivity implements View.OnClickListener {

	private ImageView backImage;
	private TextView merchantNameView;
	private TextView merchantIdView;
	TextView bankNameView;
	/**
	 * Starts null, and submitBindCard sends whatever value it holds as
	 * PosCardBindRequest.bankCode.
	 */
	String bankCode = null;
	/**
	 * 0 selects the credit path everywhere: the CVN2 check, flag "1", the encrypted cardExpire and
	 * the bank dialog. 1 opens the branch dialog, and any non-zero value takes the debit path in
	 * both requests.
	 */
	int cardType = 0;
	ArrayList<BankInfo> cachedBanks = new ArrayList<BankInfo>();
	/**
	 * Handed to bankAdapter in onCreate; onClick opens bankDialog only while this list is non-null
	 * and non-empty.
	 */
	ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();
	/**
	 * Handed to branchAdapter in onCreate; branchDialog is shown only when cardType is 1 and this
	 * list is non-empty.
	 */
	ArrayList<BankInfo> branchList = new ArrayList<BankInfo>();
	TextItemAdapter bankAdapter;
	TextItemAdapter branchAdapter;
	EditText cardNoInput;
	SAEditText passwordInput;
	SAEditText cvn2Input;
	private LinearLayout pinLayout;
	private LinearLayout cardInfoLayout;
	private LinearLayout phoneLayout;
	private Spinner provinceSpinner;
	private Spinner citySpinner;
	TimerButton sendCodeButton;
	private EditText phoneInput;
	EditText smsCodeInput;
	private Button confirmButton;

	Dialog bankDialog;
	Dialog branchDialog;

	/**
	 * On the credit path this value is sent as cardCvn2 by both sendBindInfo and submitBindCard.
	 */
	String cardHolderName;
	String userId;
	/**
	 * Sent as PosCardBindRequest.remark only on the debit path; on the credit path remark is an
	 * empty string.
	 */
	String validateToken;
	/** 为true时onResume不清空安全输入框，只跳过一次 */
	boolean SAEditFlag;

	/**
	 * Each callback and updater receives this activity at construction; the tasks started below
	 * are given initCallback, branchCallback, smsCallback, bindCallback or submitCallback.
	 */
	ICallBack initCallback = new BindCreditCardCallback(this);
	IUpdateData initUpdater = new CardListUpdate(this);
	ICallBack branchCallback = new CardInfoCallback(this);
	IUpdateData branchUpdater = new SmsSendUpdate(this);
	ICallBack smsCallback = new SecondStepCallback(this);
	public IUpdateData smsUpdater = new RealNameUpdate(this);
	ICallBack bindCallback = new CreditCardBindCallback(this);
	IUpdateData bindUpdater = new CreditCardBindUpdateListener(this);
	ICallBack submitCallback = new CreditCardSecondCallback(this);
	IUpdateData submitUpdater = new BindCreditCardUpdate(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pos_passport_bind_creditcard);

		((TextView) findViewById(R.id.title_text))
				.setText("绑定信用卡");
		backImage = (ImageView) findViewById(R.id.actionBar_left_img);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		
		merchantNameView = (TextView)findViewById(R.id.channelAccount);
		// The real name is shown only when UserInfo.REALNAME is non-empty; otherwise the layout's
		// own text stays.
		if (Common.isNullOrEmpty(UserInfo.REALNAME) == false) {
			merchantNameView.setText(UserInfo.REALNAME);
		}
		merchantIdView = (TextView)findViewById(R.id.merchantId);
		if (Common.isNullOrEmpty(UserInfo.CERTNO) == false) {
			// Only the masked form is displayed; sendBindInfo and submitBindCard still send the
			// raw UserInfo.CERTNO.
			merchantIdView.setText(Common.changeCertID(UserInfo.CERTNO));
		}
		bankNameView =(TextView)findViewById(R.id.bankName);
		bankNameView.setOnClickListener(this);
		//确定银行信息的Dialog
		bankDialog = new Dialog(POSPassportBindCreditCard.this, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// inflater and viewDialog are reassigned for the branch dialog below, so the bank dialog
		// must get its content view before that reassignment.
		View viewDialog = inflater.inflate(R.layout.select_dialog, null, false);

		ListView bankListView = (ListView) viewDialog.findViewById(R.id.dialog_view);

	    bankListView.setOnItemClickListener(new BankItemClickListener(this));
	    
		bankAdapter = new TextItemAdapter(this,bankList);
		bankListView.setAdapter(bankAdapter);
		
		bankDialog.setContentView(viewDialog);
		
		//		初始化支行的弹出框
		
		branchDialog = new Dialog(POSPassportBindCreditCard.this, R.style.dialog);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewDialog = inflater.inflate(R.layout.select_dialog, null, false);


		ListView branchListView = (ListView) viewDialog.findViewById(R.id.dialog_view);

	    branchListView.setOnItemClickListener(new CardItemClickListener(this));

	    
		branchAdapter = new TextItemAdapter(this, branchList);
		branchListView.setAdapter(branchAdapter);
		
		branchDialog.setContentView(viewDialog);
	
		//		根据不同的银行卡 显示不同的布局
		cardNoInput = (EditText)findViewById(R.id.cardNo);
		cardNoInput.addTextChangedListener(new CardNumberFormatWatcher(cardNoInput));
		pinLayout = (LinearLayout)findViewById(R.id.layoutPin);
		cardInfoLayout = (LinearLayout)findViewById(R.id.layoutCardInfo);
		phoneLayout = (LinearLayout)findViewById(R.id.layoutPhone);
		citySpinner = (Spinner)findViewById(R.id.city);
		provinceSpinner =(Spinner)findViewById(R.id.province);
		passwordInput = (SAEditText)findViewById(R.id.pin);
		cvn2Input = (SAEditText)findViewById(R.id.cvn2);
		phoneInput = (EditText)findViewById(R.id.phone);
		smsCodeInput = (EditText)findViewById(R.id.smsCode);
		sendCodeButton = (TimerButton)findViewById(R.id.btnSendCode);
		sendCodeButton.setOnClickListener(this);
		confirmButton = (Button)findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
		// The starting form is the credit-card one: the PIN row is hidden, the card-info and phone
		// rows are shown, and cardType is 0.
		pinLayout.setVisibility(View.GONE);
		cardInfoLayout.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.VISIBLE);
		cardType = 0;
		
		// Must run after passwordInput and cvn2Input are looked up, since it configures both
		// views; the bank query comes last, once every view exists.
		initPasswordKeyboards();
		
		queryInitInfo();
	}

	
	
	/**
	 * 检查输入框输入合法性
	 * @return 输入是否合法
	 */
	private Boolean validateInput(){
//		判断开户银行
		if (
				Common.isNullOrEmpty(bankNameView.getText().toString()) 
				|| bankNameView.getText().toString().equals("选择开户银行")
				) {
			showToast("请选择开户银行");
			return false;
		}
//		判断银行卡卡号格式
		if (Common.isNullOrEmpty(cardNoInput.getText().toString())) {
			showToast("请输入银行卡号");
			return false;
		}
		// Spaces are stripped before the length check, so "6222 0211 0000 1234" counts as 16
		// digits and passes, while 13 or 20 digits fail.
		String cardNo = cardNoInput.getText().toString().replace(" ", "");
		if (cardNo.length() < 14 || cardNo.length() > 19) {
			Toast.makeText(POSPassportBindCreditCard.this, "银行卡号格式有误", Toast.LENGTH_SHORT).show();
			return false;
		}
//		判断CVN2
		if (cardType == 0) {
			if (Common.isNullOrEmpty(cvn2Input.getText().toString())) {
				showToast("请输入信用卡CVN2");
				return false;
			}
			if (cvn2Input.getText().toString().length() != 3) {
				showToast("信用卡CVN2长度不是3位，请重新输入");
				return false;
			}
		}
//		判断手机号
		if (Common.isNullOrEmpty(phoneInput.getText().toString())) {
			showToast("请输入银行卡预留的手机号码");
			return false;
		}
		// Both phone checks apply to the raw field text; the '*' masked form accepted elsewhere
		// must still pass Common.isPhoneNum here.
		if (Common.isPhoneNum(phoneInput.getText().toString()) == false) {
			Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 第一步绑定银行卡
	 */
	final void sendBindInfo() {
		// Builds a CardVerifyRequest from UserInfo identity values and the form fields, then runs
		// it with bindCallback.
		CardVerifyRequest request = new CardVerifyRequest();
		request.userName = UserInfo.REALNAME;
		request.certType = UserInfo.CERTTYPE;
		request.certNo = UserInfo.CERTNO;
		request.smsCode = smsCodeInput.getText().toString();//短信验证码
		request.cardNo = cardNoInput.getText().toString().replace(" ", "");
		// dcType is "1" when cardType is 0 and "0" for any other value.
		if (cardType == 0) {
//			信用卡
			request.dcType = "1";
		}else {
			request.dcType = "0";
		}
		if (cardType == 0) {
			request.cardCvn2 = cardHolderName;
		
			
			// The two spinner selections are joined as text, UTF-8 encoded, RSA-encrypted with
			// VA_CER and E_CER, and hex-encoded. If the encoding exception is caught, it is only
			// logged and the request is still sent without cardExpire.
			String cardExpire = (String) provinceSpinner.getSelectedItem()
					+(String) citySpinner.getSelectedItem();
			try {
				request.cardExpire = HexCodec.bytesToHex(CryptoFacade
						.rsaEncrypt(cardExpire.getBytes("UTF-8"),
								ConstantDefine.VA_CER, ConstantDefine.E_CER));	
			} catch (UnsupportedEncodingException e) {
				LogUtil.log(getClass().getSimpleName() + e.getMessage());
			}
		}else {
//			借记卡
			request.cardCvn2 = "";
			request.cardExpire = "";
		}
		
		request.cardPhone = phoneInput.getText().toString();
		InfoTask infoTask = new InfoTask(POSPassportBindCreditCard.this, true, bindCallback, true);
		infoTask.execute(request);
	}
	
	
	/**
	 * 第二部提交银行卡
	 */
	final void submitBindCard() {
		// Builds a PosCardBindRequest from UserInfo, bankCode and the form, then runs it with
		// submitCallback; the card number again has its spaces stripped.
		PosCardBindRequest request = new PosCardBindRequest();
		request.userCode = UserInfo.USER_NAME;
		request.userRealName = UserInfo.REALNAME;
		// UserInfo.GENDER must be non-null here. It maps "0" to "1", "1" to "0" and any
		// other value to "2".
		if (UserInfo.GENDER.equals("0")) {
			request.userSex = "1";
		}else if (UserInfo.GENDER.equals("1")) {
			request.userSex = "0";
		}else {
			request.userSex = "2";
		}
		request.idType = UserInfo.CERTTYPE;//证件类型
		request.idNo = UserInfo.CERTNO;//证件号
		request.bankCode = bankCode;//银行代码
		request.bankName = bankNameView.getText().toString();
		request.bankCardNo = cardNoInput.getText().toString().replace(" ", "");//银行卡号
		// debitCreditFlag follows the same rule as dcType in sendBindInfo: "1" only for cardType
		// 0.
		if (cardType == 0) {
//			信用卡
			request.debitCreditFlag = "1";
		}else {
			request.debitCreditFlag = "0";
		}
		if (cardType == 0) {
			// The credit branch repeats sendBindInfo's cardExpire encryption, so a change to that
			// scheme has to be made in both methods.
			request.cardCvn2 = cardHolderName;
			String cardExpire = (String) provinceSpinner.getSelectedItem()
					+(String) citySpinner.getSelectedItem();

			try {
				request.cardExpire = HexCodec.bytesToHex(CryptoFacade
						.rsaEncrypt(cardExpire.getBytes("UTF-8"),
								ConstantDefine.VA_CER, ConstantDefine.E_CER));	
			} catch (UnsupportedEncodingException e) {
				LogUtil.log(getClass().getSimpleName() + e.getMessage());
			}
			request.remark = "";
		}else {
//			借记卡
			request.remark = validateToken;
			request.cardCvn2 = "";
			request.cardExpire = "";
		}
		// A phone field containing any '*' is treated as masked, so the stored
		// UserInfo.MOBILE is sent instead of the text.
		if (phoneInput.getText().toString().contains("*")) {
			request.cardPhone = UserInfo.MOBILE;//银行卡的预留手机号
		}else {
			request.cardPhone = phoneInput.getText().toString();
		}
		InfoTask infoTask = new InfoTask(POSPassportBindCreditCard.this, true, submitCallback, true);
		infoTask.execute(request);
	}
	
	
	
//	查询银行信息
	public void queryInitInfo() {
		// Runs a CardSupportRequest through InfoTask; its result reaches initCallback.
		CardSupportRequest request = new CardSupportRequest();
		request.cardType = "2";
		request.suptFun = "00";
		InfoTask infoTask = new InfoTask(POSPassportBindCreditCard.this, true, initCallback, true);
		infoTask.execute(request);
	}
	
//	发送短信验证码
	public void queryBranch(String cardPhone) {
		// Sends an AuthMessageSendRequest through CommonInfoTask with branchCallback. The mobile
		// number is taken from the phone field, or from UserInfo.MOBILE when the field contains
		// '*', the same rule submitBindCard uses.
		AuthMessageSendRequest request = new AuthMessageSendRequest();
		if (phoneInput.getText().toString().contains("*")) {
			request.mobile = UserInfo.MOBILE;//银行卡的预留手机号
		}else {
			request.mobile = phoneInput.getText().toString();
		}
		CommonInfoTask commonTask = new CommonInfoTask(POSPassportBindCreditCard.this,false,branchCallback);
		commonTask.execute(request);
	}
	
//	请求时间戳
	public void sendSmsCode() {
		// Runs a RequestTimestamp through CommonInfoTask with smsCallback; onClick calls it only
		// after the form and a six-character SMS code pass.
		RequestTimestamp request = new RequestTimestamp();
		CommonInfoTask commonTask = new CommonInfoTask(POSPassportBindCreditCard.this,false,true,smsCallback);
		commonTask.execute(request);
	}


	protected void initPasswordKeyboards() {

		// One config object is reused for both inputs. Only the name and lengths change before the
		// second call, so the colour, keyboard type, popup and full-screen settings carry over.
		com.sa.isecurity.plugin.KeyboardConfig config = new com.sa.isecurity.plugin.KeyboardConfig();
		config.textColor = Color.BLACK;
		config.keyboardType = 2;
		config.popup = true;
		config.fullScreen = false;
		config.keyboardName = POSPassportBindCreditCard.class.getSimpleName() + "password";
		config.maxLength = 6;
		config.minLength = 6;

		passwordInput.initKeyboard(config);
		// The keyboard encryption key is the hex form of the same VA_CER bytes used for the RSA
		// encryption of cardExpire.
		passwordInput.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.VA_CER));

		config.keyboardName = POSPassportBindCreditCard.class.getSimpleName() + "cvn2";
		// A fixed length of three here matches validateInput's exact three-character CVN2 rule.
		config.maxLength = 3;
		config.minLength = 3;
		cvn2Input.initKeyboard(config);
		cvn2Input.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.VA_CER));


	}


	@Override
	protected void onPause() {
		super.onPause();
	}
	

	
	@Override
	protected void onResume() {
		super.onResume();

		// clearInput() is called on both secure inputs on every resume unless SAEditFlag is set. The flag
		// is cleared each time, so it skips only one resume.
		if (SAEditFlag == false) {
			passwordInput.clearInput();
			cvn2Input.clearInput();
		}
		SAEditFlag = false;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionBar_left_img:
			onBackPressed();
			break;
		// The whole form, including CVN2 on the credit path, must be valid before an SMS code can
		// be requested.
		case R.id.btnSendCode:
			if (validateInput()) {
				queryBranch(UserInfo.MOBILE);
			}
			break;
		case R.id.btnConfirm:
			// Validation runs first, then the SMS code must be non-empty and exactly six
			// characters; only then is sendSmsCode called, and this handler calls neither
			// sendBindInfo nor submitBindCard itself.
			if (validateInput()) {
				if (Common.isNullOrEmpty(smsCodeInput.getText().toString())) {
					showToast("请输入短信验证码");
				}else {
					if (smsCodeInput.getText().toString().length() != 6) {
						showToast("短信验证码长度不是6位，请重新输入");
					}else {
						sendSmsCode();
					}
				}
			}
			break;
		case R.id.bankName:
			// 列表为空时不弹出选择框
			if (cardType == 0 && (bankList == null || bankList.size() == 0)) {
				break;
			}
			if (cardType == 0) {
				bankDialog.show();
			}
			// cardType 1 ignores bankList and shows the branch dialog only when branchList has
			// entries; cardType values other than 0 and 1 show no dialog.
			if (cardType == 1 && branchList != null && branchList.size() != 0) {
				branchDialog.show();
			}
			break;
		default:
			break;
		}
	}

}
