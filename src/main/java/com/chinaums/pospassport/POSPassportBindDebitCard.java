/*
 * Drives a card-binding screen for debit and credit cards. onCreate wires the views, builds two
 * bank-picker dialogs over creditBankList and debitBankList, sets up two encrypted secure-keyboard
 * inputs, starts in debit mode and asks the server for the bank list. The tab buttons flip
 * cardType and which input rows are visible. The send-code and submit buttons both run
 * validateInput first, then send an SMS-code request or a timestamp request. Every request runs
 * through InfoTask or CommonInfoTask with one of the ICallBack fields, and bindCreditCard and
 * bindDebitCard build their requests from the same view state and cardType.
 */
package com.chinaums.pospassport;

import android.app.Dialog;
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
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CardNumberFormatWatcher;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.BankInfo;
import com.welbera.chinaums.user.request.AuthMessageSendRequest;
import com.welbera.chinaums.user.request.CardSupportRequest;
import com.welbera.chinaums.user.request.CardVerifyRequest;
import com.welbera.chinaums.user.request.PosCardBindRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import com.lanberix.chinaums.R;

public class POSPassportBindDebitCard extends BasicActivity implements View.OnClickListener {
	
	/** 银行相关选择布局组件 */
	private LinearLayout bankSelectLayout;
	/** 信用卡专有选择布局  CVN2和有效期 */
	private LinearLayout creditCvnLayout, expiryLayout;
	/** 选择银行的dialog */
	Dialog creditBankDialog, debitBankDialog;
	/**
	 * Shows the chosen bank's name, or the prompt 选择开户银行, which validateInput treats as no choice;
	 * clicking it opens the bank dialog for the current cardType.
	 */
	TextView  bankNameText;
	/**
	 * Set up by prepareSecurity as a 6-character card password and a 3-character CVN2, both given
	 * the N_CER key in hex.
	 */
	SAEditText cardPasswordInput, cvn2Input;
	private Button  submitButton;
	private Spinner expiryYearSpinner, expiryMonthSpinner;
	/** 预留手机号输入 */
	private EditText mobileNumberEdit;
	/** 卡号输入 和 验证码输入 */
	EditText cardNumberEdit;
	EditText smsCodeEdit;
	/** 标签按钮 */
	private Button creditCardTab, debitCardTab;
	private TextView  merchantNameText, phoneNumberText;
	private ImageView creditTabLine,debitTabLine, backButton;
	TimerButton sendCodeButton;
	/** 选中的开户银行编码 */
	String selectedBankCode = null;
	String bankCode;
	/**
	 * Not assigned in this class; both bind requests send it as cardCvn2 when cardType is 0.
	 */
	String sessionId;
	/**
	 * Not assigned in this class; sent as accountPIN in the verify request and as remark in the
	 * bind request when cardType is 1.
	 */
	String debitToken;
	/** 卡类型切换：0 信用卡，1 借记卡 */
	int cardType = 0;
	/** 借记卡 信用卡 银行列表 分别对应Dialog Adapter Listener */
	TextItemAdapter creditBankAdapter,debitBankAdapter;
	/** 为true时onResume不清空安全输入框，只跳过一次 */
	boolean SAEditFlag;
	/** 服务器时间戳，安全输入框加密时使用 */
	String timeStamp;
	ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();
	/**
	 * These two lists back creditBankAdapter and debitBankAdapter, and onClick opens a bank dialog
	 * only when the matching list is non-empty.
	 */
	ArrayList<BankInfo> creditBankList = new ArrayList<BankInfo>();
	ArrayList<BankInfo> debitBankList = new ArrayList<BankInfo>();
	
	/*********************网络数据回调接口************************************/
	/** 获取银行卡列表  */
	ICallBack bankListCallBack = new DebitCardBindCallback(this);
	IUpdateData bankListUpdate = new DebitCardBankListListener(this);
	/** 获取短信验证码  */
	ICallBack cardInfoCallBack = new DebitCardSmsCodeCallback(this);
	IUpdateData smsCodeUpdate = new DebitCardSmsListener(this);
	/**  时间戳请求回调	 */
	ICallBack smsCallBack = new DebitCardBindUpdateCallback(this);
	public  IUpdateData bindUpdate = new DebitCardRealNameListener(this);
	/**  银行卡验证请求回调	 */
	ICallBack bindCallBack = new DebitCardUnbindCallback(this);
	IUpdateData unbindUpdate = new DebitCardVirtualAccountListener(this);
	/**  银行卡绑定请求回调	 */
	ICallBack debitBindCallBack = new DebitCardSmsCallback(this);
	IUpdateData smsUpdate = new DebitCardBindUpdateListener(this);
	
	/**
	 * 请求银行卡列表
	 */
	public void requestBankList() {
		CardSupportRequest req = new CardSupportRequest();
		// Card type "2" and function "00" are fixed for every bank-list request, and the reply
		// goes to bankListCallBack.
		req.cardType = "2";
		req.suptFun = "00";
		new InfoTask(this, true, bankListCallBack, true).execute(req);
	}
	
	/**
	 * 获取短信验证码，访问获取银行卡短信验证码的请求
	 */
	public void requestSmsCode(String result) {
		AuthMessageSendRequest req = new AuthMessageSendRequest();
		// A '*' means the field shows a masked number, so the full number from UserInfo.MOBILE
		// is sent in its place.
		if (this.mobileNumberEdit.getText().toString().contains("*")) {
			req.mobile = UserInfo.MOBILE;
		} else {
			req.mobile = this.mobileNumberEdit.getText().toString();
		}
 		// Whether masked or not, only the mobile number goes into the request; the reply is
 		// handled by cardInfoCallBack.
 		new CommonInfoTask(this, false, cardInfoCallBack).execute(req);
	}
	
	/**
	 * 请求时间戳
	 */
	public void requestTimestamp() {
		com.welbera.chinaums.ilife.request.RequestTimestamp req =
			new com.welbera.chinaums.ilife.request.RequestTimestamp();
		// The reply goes to smsCallBack. The submit branch of onClick stops after this call, and
		// nothing in this class calls bindCreditCard or bindDebitCard.
		new CommonInfoTask(this, false, true, smsCallBack).execute(req);
	}

	/**
	 * 初始化安全键盘：卡密码与CVN2输入
	 */
	protected void prepareSecurity() {
		// One config object serves both secure inputs. Only the name and lengths are reassigned
		// before the CVN2 call, so every other field carries over to cvn2Input unchanged.
		com.sa.isecurity.plugin.KeyboardConfig conf = new com.sa.isecurity.plugin.KeyboardConfig();
		conf.textColor = Color.BLACK;
		conf.keyboardType = 2;
		conf.popup = true;
		conf.fullScreen = false;
		// The password keyboard takes the class name plus "password" and CVN2 takes "cvn2"; equal
		// min and max of 6 fix the password at exactly 6 characters.
		conf.keyboardName = POSPassportBindDebitCard.class.getSimpleName() + "password";
		conf.maxLength = 6;
		conf.minLength = 6;
		cardPasswordInput.initKeyboard(conf);
		// The shared public key (ConstantDefine.N_CER) is passed in as hex.
		cardPasswordInput.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.N_CER));
		
		conf.keyboardName = POSPassportBindDebitCard.class.getSimpleName() + "cvn2";
		conf.maxLength = 3;
		conf.minLength = 3;
		cvn2Input.initKeyboard(conf);
		cvn2Input.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.N_CER));
	}
	
	
	/**
	 * Checks fields in screen order and stops at the first failure, showing one toast and
	 * returning false; true only when bank, card number, CVN2 (credit mode only) and mobile all
	 * pass. Both the send-code and submit buttons call it.
	 */
	private Boolean validateInput() {
		String bankName = bankNameText.getText().toString();
		if (Common.isNullOrEmpty(bankName) || bankName.equals("选择开户银行")) {
			showToast("请选择开户银行");
			return false;
		}
		if (Common.isNullOrEmpty(cardNumberEdit.getText().toString())) {
			showToast("请输入银行卡号");
			return false;
		}
		// Spaces are stripped before counting, so "6222 0212 3456 7890" counts as 16 digits and
		// passes, while 13 or 20 digits fail.
		String temp = cardNumberEdit.getText().toString().replace(" ", "");
		if (temp.length() < 14 || temp.length() > 19) {
			Toast.makeText(this, "银行卡号格式有误", Toast.LENGTH_SHORT).show();
			return false;
		}
		// 信用卡校验
		if (cardType == 0) {
			// cardType 0 is credit mode, the only mode where CVN2 is checked; in debit mode the
			// CVN2 row is hidden and its content ignored here.
			if (Common.isNullOrEmpty(cvn2Input.getText().toString())) {
				showToast("请输入信用卡CVN2");
				return false;
			}
			if (cvn2Input.getText().toString().length() != 3) {
				showToast("信用卡CVN2长度不是3位，请重新输入");
				return false;
			}
		}
		if (Common.isNullOrEmpty(mobileNumberEdit.getText().toString())) {
			showToast("请输入银行卡预留的手机号码");
			return false;
		}
		if (!Common.isPhoneNum(mobileNumberEdit.getText().toString())) {
			Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * 银行卡验证网络请求
	 */
	final void bindCreditCard() {
		// Builds a card-verification request from UserInfo identity fields and the screen.
		// cardType 0 sends dcType "1" with sessionId as cardCvn2 and an encrypted expiry; cardType
		// 1 sends dcType "0", empty CVN2 and expiry, and debitToken as accountPIN.
		CardVerifyRequest req = new CardVerifyRequest();
		req.userName = UserInfo.REALNAME;
		req.certType = UserInfo.CERTTYPE;
		req.certNo = UserInfo.CERTNO;
		req.smsCode = smsCodeEdit.getText().toString();
		req.cardNo = cardNumberEdit.getText().toString().replace(" ", "");
		if (cardType == 0) {
			req.dcType = "1";
		} else {
			req.dcType = "0";
		}
		if (cardType == 0) {
			req.cardCvn2 = sessionId;
			// Expiry is the month item followed by the year item, so "08" and "27" give "0827",
			// which is RSA-encrypted with N_CER and E_CER and sent as hex.
			String temp = (String) expiryMonthSpinner.getSelectedItem() + (String) this.expiryYearSpinner.getSelectedItem();
			byte[] decStr = null;
			try {
				decStr = CryptoFacade.rsaEncrypt(temp.getBytes("UTF-8"), ConstantDefine.N_CER, ConstantDefine.E_CER);
				req.cardExpire = HexCodec.bytesToHex(decStr);
			} catch (UnsupportedEncodingException e) {
				// On an encoding failure the error is only logged, cardExpire is not assigned, and
				// the request is still sent.
				LogUtil.log(getClass().getSimpleName() + e.getMessage());
			}
		}else {
			req.cardCvn2 = "";
			req.cardExpire = "";
			req.accountPIN = debitToken;
		}
		// Sent exactly as typed: unlike requestSmsCode and bindDebitCard, no '*' substitution with
		// UserInfo.MOBILE happens here.
		req.cardPhone = mobileNumberEdit.getText().toString();
		
		new InfoTask(POSPassportBindDebitCard.this, true, bindCallBack, true).execute(req);
	}
	
	
	/**
	 * 银行卡绑定网络请求
	 */
	final void bindDebitCard() {
		// Builds the bind request from UserInfo, the chosen bank code and name, and the screen.
		// The credit/debit fields follow the same cardType split as bindCreditCard, except that
		// debitToken goes into remark and credit mode sends an empty remark.
		PosCardBindRequest req = new PosCardBindRequest();
		req.userCode = UserInfo.USER_NAME;
		req.userRealName = UserInfo.REALNAME;
		// UserInfo.GENDER must not be null, because equals is called on it. "0" is sent as
		// "1", "1" as "0", and any other value as "2".
		if (UserInfo.GENDER.equals("0")) {
            req.userSex = "1";
        } else if(UserInfo.GENDER.equals("1")){
        	req.userSex = "0";
        } else {
        	req.userSex = "2";
        }
		req.idType = UserInfo.CERTTYPE;
		req.idNo = UserInfo.CERTNO;
		// Not set in this class; the tab switches reset only the displayed bank name, not this
		// code.
		req.bankCode = selectedBankCode;
		req.bankName = bankNameText.getText().toString();
		req.bankCardNo = cardNumberEdit.getText().toString().replace(" ", "");
		if (cardType == 0) {
			req.debitCreditFlag = "1";
		} else {
			req.debitCreditFlag = "0";
		}
		if (cardType == 0) {
			req.cardCvn2 = sessionId;
			String temp = (String) expiryMonthSpinner.getSelectedItem()
					+ (String) this.expiryYearSpinner.getSelectedItem();
			byte[] decStr = null;
			try {
				decStr = CryptoFacade.rsaEncrypt(temp.getBytes("UTF-8"), 
						ConstantDefine.N_CER, ConstantDefine.E_CER);
				req.cardExpire = HexCodec.bytesToHex(decStr);
			} catch (UnsupportedEncodingException e) {
				LogUtil.log(getClass().getSimpleName() + e.getMessage());
			}
			req.remark ="";
		} else {
			req.remark = debitToken;
			req.cardCvn2 = "";
			req.cardExpire = "";
		}
		// Same masked-number rule as requestSmsCode.
		if (mobileNumberEdit.getText().toString().contains("*")) {
			req.cardPhone = UserInfo.MOBILE;
		} else {
			req.cardPhone = mobileNumberEdit.getText().toString();
		}
		new InfoTask(POSPassportBindDebitCard.this, true, debitBindCallBack, true).execute(req);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_type_on);
		((TextView) findViewById(R.id.top_title_text)).setText("绑定银行卡");
		backButton = (ImageView) findViewById(R.id.top_back_bt);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		creditCardTab = (Button) findViewById(R.id.button_credit_card);
		creditCardTab.setOnClickListener(this);
		debitCardTab = (Button) findViewById(R.id.button_debit_card);
		debitCardTab.setOnClickListener(this);
		debitTabLine = (ImageView) findViewById(R.id.tab_line_img);
		creditTabLine = (ImageView) findViewById(R.id.tab_line_img1);
		
		merchantNameText = (TextView) findViewById(R.id.text_merchant_name);
		// Name and certificate number, as formatted by Common.changeCertID, are shown only when
		// UserInfo holds them; otherwise the layout's own text stays.
		if (!Common.isNullOrEmpty(UserInfo.REALNAME)) {
			merchantNameText.setText(UserInfo.REALNAME);
		}
		phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
		if (!Common.isNullOrEmpty(UserInfo.CERTNO)) {
			phoneNumberText.setText(Common.changeCertID(UserInfo.CERTNO));
		}
		
		// 选择银行
		bankNameText = (TextView) findViewById(R.id.text_bank_name);
		bankNameText.setOnClickListener(this);
		// 信用卡银行Dialog及其子组件
		creditBankDialog = new Dialog(this, R.style.dialog);
		LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View creditBankView = factory.inflate(R.layout.card_bank_spinner, null, false);
		ListView creditBankListView = (ListView) creditBankView.findViewById(R.id.card_bank_spinner_list);
     	creditBankListView.setOnItemClickListener(new DebitCardBankSpinnerListener(this));
     	creditBankAdapter = new TextItemAdapter(POSPassportBindDebitCard.this, creditBankList);
     	creditBankListView.setAdapter(creditBankAdapter);
     	creditBankDialog.setContentView(creditBankView);
     	
     	// 借记卡银行Dialog及其子组件
     	debitBankDialog = new Dialog(this, R.style.dialog);
		LayoutInflater debitFactory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View debitBankView = debitFactory.inflate(R.layout.card_bank_spinner, null, false);
		ListView debitBankListView = (ListView) debitBankView.findViewById(R.id.card_bank_spinner_list);
     	debitBankListView.setOnItemClickListener(new DebitCardSecondSpinnerListener(this));
     	debitBankAdapter = new TextItemAdapter(POSPassportBindDebitCard.this, debitBankList);
     	debitBankListView.setAdapter(debitBankAdapter);
     	debitBankDialog.setContentView(debitBankView);
		
     	cardNumberEdit = (EditText) findViewById(R.id.edit_card_number);
     	cardNumberEdit.addTextChangedListener(new CardNumberFormatWatcher(cardNumberEdit));
		bankSelectLayout = (LinearLayout) findViewById(R.id.layout_select_bank);
		creditCvnLayout = (LinearLayout) findViewById(R.id.layout_credit_cvn);
		expiryLayout = (LinearLayout) findViewById(R.id.layout_expiry);
		expiryYearSpinner = (Spinner) findViewById(R.id.spinner_expiry_year);
		expiryMonthSpinner = (Spinner) findViewById(R.id.spinner_expiry_month);
		cardPasswordInput = (SAEditText) findViewById(R.id.edit_card_password);
		cvn2Input = (SAEditText) findViewById(R.id.edit_cvn2);
		
		mobileNumberEdit = (EditText) findViewById(R.id.edit_mobile_number);
		smsCodeEdit = (EditText) findViewById(R.id.edit_sms_code);
		sendCodeButton = (TimerButton) findViewById(R.id.button_send_code);
		sendCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);
		
		// Starts in debit mode: the bank row is shown, the credit-only CVN2 and expiry rows are
		// hidden, and cardType becomes 1, overriding the field's initial 0.
		bankSelectLayout.setVisibility(View.VISIBLE);
		creditCvnLayout.setVisibility(View.GONE);
		expiryLayout.setVisibility(View.GONE);
		cardType = 1;
     	// prepareSecurity uses cardPasswordInput and cvn2Input, so it must run after their
     	// findViewById calls.
     	prepareSecurity();
     	//获取银行列表
     	requestBankList();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		} else if (v == creditCardTab) {
			// Credit tab: highlights itself, hides the bank row, shows CVN2 and expiry, resets the
			// bank prompt so validateInput demands a new choice, and sets cardType 0.
			creditCardTab.setTextColor(this.getResources().getColor(R.color.blue));
			debitCardTab.setTextColor(this.getResources().getColor(R.color.font_gray));
			debitTabLine.setBackgroundColor(this.getResources().getColor(R.color.white));
			creditTabLine.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
			bankSelectLayout.setVisibility(View.GONE);
			creditCvnLayout.setVisibility(View.VISIBLE);
			expiryLayout.setVisibility(View.VISIBLE);
			bankNameText.setText("选择开户银行");
			cardType = 0;
		} else if (v == debitCardTab) {
			// Debit tab mirrors the credit branch: bank row back, credit-only rows hidden, prompt
			// reset, cardType 1.
			creditCardTab.setTextColor(this.getResources().getColor(R.color.font_gray));
			debitCardTab.setTextColor(this.getResources().getColor(R.color.blue));
			debitTabLine.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
			creditTabLine.setBackgroundColor(this.getResources().getColor(R.color.white));
			bankSelectLayout.setVisibility(View.VISIBLE);
			creditCvnLayout.setVisibility(View.GONE);
			expiryLayout.setVisibility(View.GONE);
			bankNameText.setText("选择开户银行");
			cardType = 1;
		} else if (v == sendCodeButton) {
			// The SMS code is only requested once the whole form is valid, not just the mobile
			// number.
			if (validateInput()) {
				// 获取短信验证码
				requestSmsCode(UserInfo.MOBILE);
			}
		} else if (v == submitButton) {
			if (validateInput()) {
				// After the form passes, the SMS code must be exactly 6 characters; "12345" fails
				// the length check and no request is sent.
				if (Common.isNullOrEmpty(smsCodeEdit.getText().toString())) {
					showToast("请输入短信验证码");
					return;
				}
				if (smsCodeEdit.getText().toString().length() != 6) {
					showToast("短信验证码长度不是6位，请重新输入");
					return;
				}
				requestTimestamp();
			}
		} else if (v == bankNameText) {
			// 银行列表为空时不弹出选择框
			if (cardType == 0 && creditBankList != null && creditBankList.size() != 0) {
				creditBankDialog.show();
			}
			// Both checks run in turn, but cardType is only ever 0 or 1 in this class, so at most
			// one dialog opens.
			if (cardType == 1 && debitBankList != null && debitBankList.size() != 0) {
				debitBankDialog.show();
			}
		}
	}
	
	@Override
 	protected void onPause() {
 		super.onPause();
 	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Both secure inputs are wiped on each resume unless SAEditFlag was set beforehand. The
        // flag is cleared right after, so a set flag spares the inputs for one resume only.
        // Nothing in this class sets it to true.
        if (!SAEditFlag) {
        	cardPasswordInput.clearInput();
            cvn2Input.clearInput();
        }
        SAEditFlag = false;
    }
}
