/*
 * Runs the screen where a user binds a debit card to their account. onCreate wires the views,
 * builds a bank-picker dialog over the shared bankList, sets up the six-digit secure password
 * keyboard and then requests the supported-bank list. Pressing confirm checks the form in a fixed
 * order and, if every check passes, sends the space-stripped card number through submitBind. Each
 * request method hands its task a matching ICallBack field. bindCard builds the final bind request
 * from UserInfo, the SMS code input and the accountId, bankCode, lookupBankCode and bindType
 * fields.
 */
package com.lanberix.chinaums;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.sa.isecurity.plugin.KeyboardConfig;
import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.adapter.TextItemAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CardNumberFormatWatcher;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.BankCardBindRequest;
import com.welbera.chinaums.user.request.CardSupportRequest;
import com.welbera.chinaums.user.request.CardTrackInfoRequest2;
import com.welbera.chinaums.user.request.QueryAccountMobileRequest;
import com.welbera.chinaums.user.response.BankInfo;

import java.util.ArrayList;

/**
 * This activity handles the process of bind debit card
 * with account
 * 
 * */
public class ActivityVABindCard extends BasicActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView nameText;
	private TextView idText;
	TextView bankSelectText;
	private EditText cardNoInput;
	EditText smsCodeInput;
	private CheckBox agreeCheckBox;
	private Button nextButton;
	private Button confirmButton;
	SAEditText passwordInput;
	// Set to skip clearing the secure input on the next resume.
	boolean SAEditFlag;
	TimerButton smsButton;
	Dialog bankDialog;
	TextItemAdapter bankAdapter;
	
	/**
	 * These strings hold state between requests. bindCard reads accountId, bankCode,
	 * lookupBankCode and bindType, so they must be filled before it runs.
	 */
	String accountId;
	String pickedBankCode;
	String timestamp;
	String bankCode;
	String encryptedPassword;
	String lookupBankCode;
	String bindType;
	
	/**
	 * This same list instance is given to bankAdapter in onCreate, so the picker dialog shows
	 * whatever this list holds. onClick refuses to open the dialog while it is empty.
	 */
	ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();
	
	/**
	 * Each ICallBack is passed to one task. smsCallback goes to sendSmsCode, bankListCallback to
	 * loadBankList, bindCallback to submitBind, ilifeCallback to loadIlifeInfo and
	 * bindSubmitCallback to bindCard.
	 */
	ICallBack smsCallback = new BindCardResponseCallbackB(this);	
	IUpdateData smsUpdater = new BindCardSmsSentCallback(this);
	ICallBack bankListCallback = new BindCardResponseCallbackD(this);
	IUpdateData bankListUpdater = new BindCardListCallback(this);
	ICallBack bindCallback = new BindCardResponseCallbackF(this);
	IUpdateData bindUpdater = new BindCardBankInfoCallback(this);
	ICallBack ilifeCallback = new BindCardResponseCallbackH(this);
	public IUpdateData ilifeUpdater = new BindCardCalcCallback(this);
	ICallBack bindSubmitCallback = new BindCardResponseCallbackJ(this);
	IUpdateData bindSubmitUpdater = new BindCardResultCallback(this);
	
	
	/**
	 * Asks for the supported banks with suptFun "0" and cardType "01". The reply goes to
	 * bankListCallback.
	 */
	public void loadBankList() {
		CardSupportRequest cardRequest = new CardSupportRequest();
		cardRequest.suptFun = "0";
		cardRequest.cardType = "01";
		InfoTask infoTask = new InfoTask(this, true,
				bankListCallback, false);
		infoTask.execute(new IGetInfo[]{cardRequest});
	}
	
	/**
	 * Send SMS verification code request
	 * */
	public void sendSmsCode(String accId) {
		// The request takes the account number and mobile from UserInfo, so both must be set
		// before an SMS can be requested.
		QueryAccountMobileRequest mobileRequest = new QueryAccountMobileRequest();
		mobileRequest.userCode = UserInfo.ACCOUNTNO;
		mobileRequest.accountMobile = UserInfo.MOBILE;
		InfoTask infoTask = new InfoTask(this, true,
				smsCallback, true);
		infoTask.execute(new IGetInfo[]{mobileRequest});
	}
	
	/**
	 * Strips every space from the card number before sending it. For example, "6222 0212 3456"
	 * becomes "622202123456". The spaces are the ones the CardNumberFormatWatcher attached in
	 * onCreate may have inserted.
	 */
	public void submitBind() {		
		CardTrackInfoRequest2 trackInfoRequest = new CardTrackInfoRequest2();
		trackInfoRequest.account = cardNoInput.getText().toString().replace(" ", "");
		CommonInfoTask infoTask = new CommonInfoTask(this, true, bindCallback);
		infoTask.execute(new IGetCommonInfo[]{trackInfoRequest});
	}
	
	/**
	 * Requests a timestamp through the CommonInfoTask constructor that takes an extra flag. The
	 * result goes to ilifeCallback.
	 */
	public void loadIlifeInfo() {
		RequestTimestamp timestampRequest = new RequestTimestamp();
		CommonInfoTask infoTask = new CommonInfoTask(this, false, true,
				ilifeCallback);
		infoTask.execute(new IGetCommonInfo[]{timestampRequest});
	}
	
	/**
	 * Builds and sends the final bind request, whose result is handled by bindSubmitCallback. The
	 * SMS code is sent as typed, and the code does not check it here.
	 */
	public void bindCard() {
		BankCardBindRequest bindRequest = new BankCardBindRequest();
		bindRequest.userCode = UserInfo.ACCOUNTNO;
		bindRequest.bankCardNo = this.accountId;
		bindRequest.bankCode = this.bankCode;
		bindRequest.userRealName = this.lookupBankCode;
		// idNo comes from UserInfo.CERTNO, the same value shown masked in idText.
		bindRequest.IDNo = UserInfo.CERTNO;
		bindRequest.IDType = "01";
		bindRequest.authCode = smsCodeInput.getText().toString();
		// Reads the 17th character of UserInfo.CERTNO, which must be at least 17 characters
		// long or charAt throws StringIndexOutOfBoundsException. An odd digit gives gender "1" and
		// an even one gives "0"; for example, '7' gives "1" and '4' gives "0". A character below
		// '0' yields a negative number whose remainder is never 1, so it maps to "0".
		int secondNo = UserInfo.CERTNO.charAt(16) - '0';
		if (secondNo % 2 == 1)
			bindRequest.userSex = "1";
		else
			bindRequest.userSex = "0";
		// bindType must not be null, or equalsIgnoreCase throws. "d" or "D" gives debitCreditFlag
		// "0"; any other value gives "1".
		if (bindType.equalsIgnoreCase("d"))
			bindRequest.debitCreditFlag = "0";
		else
			bindRequest.debitCreditFlag = "1";
		InfoTask infoTask = new InfoTask(this, true,
				bindSubmitCallback, true);
		infoTask.execute(new IGetInfo[]{bindRequest});
	}
	
	protected void initPasswordInput() {
		// Must run after passwordInput is looked up. The config's keyboardName becomes
		// "ActivityVABindCardpassword".
		KeyboardConfig config = new KeyboardConfig();
		config.textColor = -16777216;
		config.keyboardType = 2;
		config.popup = true;
		config.fullScreen = false;
		
		config.keyboardName = ActivityVABindCard.class.getSimpleName() + "password";
		// With the minimum and maximum length both set to 6, the keyboard fixes the password at
		// six characters. onClick checks the length again.
		config.maxLength = 6;
		config.minLength = 6;
		passwordInput.initKeyboard(config);
		// The secure input is given the hex form of ConstantDefine.VA_CER as its encryption key.
		passwordInput.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.VA_CER));
	}
	
	
	@Override
	public void onClick(View v) {
		// Views are matched by reference against the fields assigned in onCreate, so it only works
		// after onCreate has run.
		if (v == backButton) {
			this.onBackPressed();
		} else if (v == nextButton) {
			//Nothing
		} else if (v == bankSelectText) {
			// bankList starts out as an empty list rather than null, so normally only the size
			// test matters. Tapping before the bank list has loaded does nothing.
			if (bankList == null || bankList.size()==0) return;
			bankDialog.show();
		} else if (v == confirmButton) {
			// The bank label still showing its initial prompt text means no bank has been picked.
			// The checks run in order: bank, card number, password present, password length, SMS
			// code, agreement. The first one that fails shows a toast and stops.
			if (bankSelectText.getText().toString().equalsIgnoreCase("选择开户银行")) {
				showToast("请选择开户银行");
				return;
			}
			// Only emptiness is checked here. The card number's format and length are not
			// validated on this screen.
			if (TextUtils.isEmpty(cardNoInput.getText().toString())) {
				showToast("卡号不能为空");
				return;
			}
			if (TextUtils.isEmpty(passwordInput.getText().toString())) {
				showToast("请输入密码");
				return;
			}
			int len = passwordInput.getText().toString().length();
			// For example, a five-character password passes the emptiness check above but is
			// rejected here.
			if (len != 6) {
				showToast("银行卡密码长度不是6位，请重新输入");
				return;
			}
			if (TextUtils.isEmpty(smsCodeInput.getText().toString())) {
				showToast("请输入短信验证码");
				return;
			}
			if (!agreeCheckBox.isChecked()) {
				showToast("请阅读并同意协议");
				return;
			}
			// It is reached only when every check above has passed.
			submitBind();
		} else if (v == smsButton) {
			// The SMS button sends UserInfo.MOBILE as the argument.
			sendSmsCode(UserInfo.MOBILE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_va_bindcard);
		TextView titleText = (TextView)findViewById(R.id.textview_title);
		titleText.setText("绑定借记卡");
		backButton = (ImageView)findViewById(R.id.imgbtn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		nameText = (TextView)findViewById(R.id.textview_name);
		nameText.setText(Common.changeName(UserInfo.REALNAME));
		idText = (TextView)findViewById(R.id.textview_id);
		idText.setText(Common.changeCertID(UserInfo.CERTNO));
		bankSelectText = (TextView)findViewById(R.id.spinner_banks);
		bankSelectText.setOnClickListener(this);
		cardNoInput = (EditText)findViewById(R.id.edittext_cardno);
		// The watcher is attached to the card field itself, which is why submitBind has to remove
		// spaces.
		cardNoInput.addTextChangedListener(new CardNumberFormatWatcher(cardNoInput));
		passwordInput = (SAEditText)findViewById(R.id.edittext_password);
		smsCodeInput = (EditText)findViewById(R.id.edittext_smscode);
		smsButton = (TimerButton)findViewById(R.id.button_sms);
		smsButton.setOnClickListener(this);
		agreeCheckBox = (CheckBox)findViewById(R.id.checkbox_agree);
		nextButton = (Button)findViewById(R.id.button_bindcard_next);
		nextButton.setOnClickListener(this);
		confirmButton = (Button)findViewById(R.id.button_confirm);
		confirmButton.setOnClickListener(this);
		
		// The dialog is built once and reused. Later changes to bankList show up through
		// bankAdapter without rebuilding it.
		bankDialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View bankView = inflater.inflate(R.layout.widget_listview_dialog, null, false);
	    ListView listView = (ListView) bankView.findViewById(R.id.listview);
	    listView.setOnItemClickListener(new BindCardBankPickerItemClickListener(this));
	    // The adapter wraps the bankList field directly, not a copy, so both always see the same
	    // entries.
	    bankAdapter = new TextItemAdapter(this, bankList);
	    listView.setAdapter(bankAdapter);
	    bankDialog.setContentView(bankView);
	    
	    // This call must come after passwordInput is assigned above, or initKeyboard would be
	    // called on null.
	    initPasswordInput();
	    // The bank list is requested last, once the adapter and dialog that display it already
	    // exist.
	    loadBankList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When SAEditFlag is false, clearInput() runs on resume. The flag is cleared on every resume, so it
		// suppresses only one.
		if (!SAEditFlag)
			passwordInput.clearInput();
		SAEditFlag=false;
	}
	

}
