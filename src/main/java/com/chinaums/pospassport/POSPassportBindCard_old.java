/*
 * Runs a two-step screen for adding a bank card: a form step in commissionLayout and an SMS-code
 * step in verifyLayout, switched by switchBindMode and tracked in isCommissionMode. onCreate binds
 * the views, selects the credit-card tab, sets up the two secure inputs and requests the supported
 * card list. The tab buttons set cardTypeIndex (0 credit, 1 debit), which later decides
 * validation, request flags and which bank dialog opens. The next and send-code buttons validate
 * the form with checkBindInput and then send a timestamp request. The submit button checks the SMS
 * code and sends a PosCommissionRequest. Network results arrive through the ICallBack fields, each
 * built with this activity.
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
import com.sa.isecurity.plugin.c;
import com.lanberix.chinaums.adapter.TextItemAdapter;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CardNumberFormatWatcher;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.CardSupportRequest;
import com.welbera.chinaums.user.request.PosCommissionRequest;
import com.welbera.chinaums.user.request.PosUserVerifyRequest;
import com.welbera.chinaums.user.response.BankInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.lanberix.chinaums.R;

/**
 * A single onClick handles every registered view, so each listener set in onCreate passes this
 * activity, and the handler tells the views apart by comparing references.
 */
public class POSPassportBindCard_old extends BasicActivity implements View.OnClickListener{
	
	//顶部布局
	private TextView titleView ;
	private TextView hintView ;
	private ImageView backImage ;
	
	//绑卡第一步
	private LinearLayout commissionLayout;
	private Button commissionTab ;
	private Button verifyTab ;
	//选项卡背景
	private ImageView commissionTabBg;
	private ImageView verifyTabBg;
	//银行卡商户编号
	private TextView merchantCodeView ;
	//银行币种
	private TextView merchantNameView ;
	//开户银行
	TextView bankSelector ;
	//银行卡卡号
	EditText cardNumberInput ;
	
	private LinearLayout bankLayout ;
	
	//信用卡
	private LinearLayout creditFieldsLayout ;
	private LinearLayout cardExtraLayout ;
	//有效期
	private Spinner expiryYearSpinner ;
	private Spinner expiryMonthSpinner ;
	
	//密码键盘
	SAEditText passwordInput ;
	//安全码
	SAEditText cvn2Input ;
	//手机号
	private EditText phoneInput ;
	private Button nextButton ;
	
	private LinearLayout verifyLayout ;
	EditText smsCodeInput ;
	//发送短信校验码
	TimerButton sendCodeButton ;
	private Button submitButton ;
	
	//支持银行卡
	Dialog bankListDialog ;
	Dialog cardListDialog ;
	
	String userName ;
	String userIdNumber ;
	String userMobile ;
	
	TextItemAdapter bankListAdapter;
	TextItemAdapter cardListAdapter;
	
	/**
	 * True while the form step is visible; onBackPressed reads it to choose between returning to
	 * the form and closing. It is a boxed Boolean that is unboxed wherever it is negated.
	 */
	private Boolean isCommissionMode = true ;//默认为委托代扣模式
	
	String terminalNo = null  ;
	/**
	 * 0 selects credit-card handling: the CVN2 check, creditFlag "1", an encrypted expiry date and
	 * bankListDialog. 1 selects debit handling: no CVN2 check, creditFlag "0", empty idNumber and
	 * expiryDate, and cardListDialog.
	 */
	int cardTypeIndex = 0 ;//默认信用卡
	ArrayList<BankInfo> bankCards = new ArrayList<BankInfo>() ;
	//信用卡列表
	ArrayList<BankInfo> creditCardList = new ArrayList<BankInfo>() ;
	//借记卡列表（储蓄卡）
	ArrayList<BankInfo> debitCardList = new ArrayList<BankInfo>() ;
	
	/**
	 * Copied into PosCommissionRequest only when it is non-empty; while it is null or empty, the
	 * request's own sessionKey is left as it is.
	 */
	String sessionKey = null ;
	
	/**
	 * Passed to the InfoTask started by loadCardTypes.
	 */
	ICallBack cardTypeCallback = new OldBindCardDataCallback(this) ;
	IUpdateData cardTypeUpdater = new OldBindCardListUpdater(this) ;
	
	ICallBack profileCallback = new OldBindCardHeaderCallback(this) ;
	IUpdateData profileUpdater = new OldBindCardSmsUpdater(this) ;
	
	/**
	 * Passed to the CommonInfoTask started by sendVerifyCode; whatever follows a code send is
	 * driven from this callback, not from the click handler.
	 */
	ICallBack smsCodeCallback = new OldBindCardStatusCallback(this) ;
	public IUpdateData smsCodeUpdater = new OldBindCardRealNameUpdater(this) ;
	
	ICallBack cardQueryCallback = new OldBindCardVerifyCallback(this) ;
	IUpdateData bindCardUpdater = new OldBindCardResultUpdater(this) ;
	
	/**
	 * Receives the result of the task started by submitBindCard.
	 */
	ICallBack bindCardCallback = new BindOldCardCallback(this) ;
	IUpdateData bindResultUpdater = new OldBindCardUserVerifyUpdater(this) ;
	
	/**
	 * Receives the result of the task started by submitSmsVerify.
	 */
	ICallBack smsVerifyCallback = new OldBindCardLimitCallback(this) ;
	IUpdateData smsVerifyUpdater = new OldBindCardCommissionUpdater(this) ;
	
	public static boolean isValidPhone(String paramString) 
	{
	    if(paramString == null) return false; 
	    // Requires exactly 11 digit characters, starting with 1, followed by one of the listed
	    // second digits. For example, "13812345678" matches, while "12812345678" and a 10-digit
	    // number do not. Null is rejected before the pattern runs.
	    Pattern p = Pattern.compile("^(1[3,4,5,8])\\d{9}$"); 
	    Matcher m = p.matcher(paramString);
	    return m.matches();
	}
	
	final void switchBindMode(String paramString)
	{
		// The literal must be spelled exactly "commision". Any string other than the two handled
		// ones leaves the screen unchanged.
		if (paramString.equals("commision"))
		{
			//委托扣款
			isCommissionMode=true;
			titleView.setText("添加银行卡");
			
			commissionLayout.setVisibility(View.VISIBLE);
			verifyLayout.setVisibility(View.GONE);
		}else if(paramString.equals("userverify")){
			//用户验证
			isCommissionMode=false;
			titleView.setText("填写校验码");
			
			// The hint masks the middle of the number: "13812345678" becomes "138****5678".
			// substring(7, 11) needs at least 11 characters, or it throws
			// StringIndexOutOfBoundsException.
			String phone=phoneInput.getText().toString();
			
			StringBuilder hint = new StringBuilder("请输入手机") ;
			hint.append(phone.substring(0, 3)).append("****") ;
			hint.append(phone.substring(7, 11)).append("收到的短信校验码") ;
			
			hintView.setText(hint);
			commissionLayout.setVisibility(View.GONE);
			verifyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	//校验绑卡第一步的输入
	private Boolean checkBindInput()
	{
		// Starts false and becomes true only in the innermost success branch. Each failed check
		// shows one toast, in this order: bank, card number present, card length, CVN2 for credit
		// cards, phone present, phone format.
		Boolean aBoolean = false ;
		
		String bank = bankSelector.getText().toString() ;
		// The tab handlers reset the selector to this placeholder text, so seeing it counts as no
		// bank chosen.
		if (Common.isNullOrEmpty(bank) || bank.equals("选择开户银行")) {
			showToast("请选择开户银行");
		} else if (Common.isNullOrEmpty(cardNumberInput.getText().toString())) {
			showToast("请输入银行卡号");
		}else {
			String ncard = cardNumberInput.getText().toString();
			// Spaces inserted by the card formatter are removed before counting. "6222 0212 3456
			// 7890" gives 16 digits and passes; 14 or 20 digits fail.
			if (ncard.replace(" ", "").length() < 15|| ncard.replace(" ", "").length() > 19) {
				Toast.makeText(POSPassportBindCard_old.this,"银行卡号格式有误",Toast.LENGTH_SHORT).show();
			} else {
				if (cardTypeIndex == 0) {
					if (Common.isNullOrEmpty(cvn2Input.getText().toString())) {
						showToast("请输入信用卡CVN2");
						return false;
					}else if(cvn2Input.getText().toString().length() != 3){
						showToast("信用卡CVN2长度不是3位，请重新输入");
						return false;
					}
				}
				
				if (Common.isNullOrEmpty(phoneInput.getText().toString())) {
					showToast("请输入银行卡预留的手机号码");
				}
				else if(!isValidPhone(phoneInput.getText().toString())){
					Toast.makeText(POSPassportBindCard_old.this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
				}else{
					aBoolean =  true ;
				}
			}
		}
		
		return aBoolean ;
	}
	
	final void submitBindCard()
	{
        // Builds the same card fields as submitSmsVerify, but without sessionKey, terminalNo,
        // bankName, accountType or an SMS code, and sends them as a PosUserVerifyRequest.
        PosUserVerifyRequest request = new PosUserVerifyRequest();
		
		request.statusCode= UserInfo.USER_NAME;
		request.channelId = UserInfo.REALNAME ;
		request.requestType = "01";
		request.currency = UserInfo.CERTNO ;
		request.cardNo = cardNumberInput.getText().toString().replace(" ", "");
		
		//是否为信用卡
		if (cardTypeIndex==0) {
			request.creditFlag="1";
		}else {
			request.creditFlag="0";
		}
		//如果选择信用卡
		if (cardTypeIndex==0) {
			request.idNumber = userIdNumber ;//信用卡证件号
			//有效期
			String exYearString = (String)expiryMonthSpinner.getSelectedItem() + (String)expiryYearSpinner.getSelectedItem() ;
			String encryptString ;
			try {
				// The expiry text is RSA-encrypted with the two ConstantDefine values and then
				// encoded to a string. If UTF-8 encoding fails, only a log line is written and
				// expiryDate is left unset.
				byte[] encrypted = CryptoFacade.rsaEncrypt(exYearString.getBytes("UTF-8"), ConstantDefine.N_CER, ConstantDefine.E_CER);
				encryptString = CryptoFacade.encodeString(encrypted);
				request.expiryDate = encryptString ;
			} catch (UnsupportedEncodingException e) {				
				LogUtil.log(getClass().getSimpleName()+e.getMessage());
			}
		}else {
			//储蓄卡
			request.idNumber = "";
			request.expiryDate = "";
		}
		String phoneString = phoneInput.getText().toString() ;

		// If the phone text contains "*", the account field falls back to UserInfo.MOBILE.
		// The mobile field always gets the raw text.
		if(phoneString.contains("*")){
			request.account = UserInfo.MOBILE;
		}else{
			request.account = phoneInput.getText().toString();
		}
		
		request.mobile = phoneInput.getText().toString();//手机号
		
		// Results come back through bindCardCallback, not through a return value.
		new InfoTask(POSPassportBindCard_old.this, true, bindCardCallback, true)
		.execute(request);
		 
	}
	
	public void loadCardTypes()
	{
		CardSupportRequest request = new CardSupportRequest() ;
		request.version="2";
		request.tradeType= "00" ;
		
		// Runs last in onCreate. Its result reaches cardTypeCallback, which receives this activity
		// and so can reach the two card lists.
		new InfoTask(this, true, cardTypeCallback, true).execute(request);
	}
	
	//发送校验码
	public void sendVerifyCode()
	{
		// No fields are set on the request; only the callback decides what happens after it
		// returns.
		RequestTimestamp request = new RequestTimestamp() ;
		new CommonInfoTask(POSPassportBindCard_old.this, false, true, smsCodeCallback)
				.execute(request);
	}
	
	public void onClick(View paramView)
	{
		if (paramView == backImage)
		{
			onBackPressed();
		}
		else if (paramView == commissionTab)
		{	
			// The credit tab gets white text and the blue strip, and the credit-only fields are
			// shown. The bank text is reset because the bank choices differ per card type.
			this.commissionTab.setTextColor(getResources().getColor(R.color.white)); 
	        this.verifyTab.setTextColor(getResources().getColor(R.color.form_value));
	        
	        commissionTabBg.setBackgroundColor(getResources().getColor(R.color.ja_blue));
	        verifyTabBg.setBackgroundColor(getResources().getColor(R.color.ellow));
	        
	        creditFieldsLayout.setVisibility(View.VISIBLE);
	        cardExtraLayout.setVisibility(View.VISIBLE);
	        
	        bankSelector.setText("选择开户银行");
	        
			cardTypeIndex = 0 ;
		}
		else if (paramView == verifyTab)
		{
			// Mirror of the credit tab: the colours swap, the credit-only fields are hidden and
			// index 1 is selected.
			this.commissionTab.setTextColor(getResources().getColor(R.color.form_value)); 
	        this.verifyTab.setTextColor(getResources().getColor(R.color.white));
	        

	        commissionTabBg.setBackgroundColor(getResources().getColor(R.color.ellow));
	        verifyTabBg.setBackgroundColor(getResources().getColor(R.color.ja_blue));

	        creditFieldsLayout.setVisibility(View.GONE);
	        cardExtraLayout.setVisibility(View.GONE);
	        
	        bankSelector.setText("选择开户银行");
	        
			cardTypeIndex = 1 ;
		}
		else if (paramView == sendCodeButton)
		{
			// The send-code button and the next button run the same validation and the same
			// request.
			if (checkBindInput())
			{
				sendVerifyCode();
			}
		}
		else if (paramView == nextButton)
		{
			//校验输入的数据正确性
			if (checkBindInput())
			{
				sendVerifyCode();
			}
		}
		else if (paramView == submitButton)
		{
			//提交
			if (Common.isNullOrEmpty(smsCodeInput.getText().toString())) {
				showToast("请输入短信验证码");
			}
			else if (smsCodeInput.getText().toString().length() != 6) {
				showToast("短信验证码长度不是6位，请重新输入");
			}
			else {
				submitSmsVerify();
			}
		}
		else if (paramView == bankSelector) {
			// Only one of the two checks can match. An empty list means nothing opens, so the user
			// stays on the placeholder until the card list is loaded.
			if (cardTypeIndex == 0) {
				if(creditCardList != null && creditCardList.size() != 0){
					bankListDialog.show();
				}
			}
			
			if (cardTypeIndex == 1) {
				if(debitCardList != null && debitCardList.size() != 0){
					cardListDialog.show();
				}
			}

		}
	}
	
	//短信发送完验证码
	private void submitSmsVerify() {
		/*(1)第二步 输入*/
		PosCommissionRequest request = new PosCommissionRequest() ;
		
		if (!Common.isNullOrEmpty(sessionKey)) {
			request.sessionKey = sessionKey ;
		}
		request.statusCode = UserInfo.USER_NAME ;
		request.channelId = UserInfo.REALNAME ; //渠道ID
		// equals is called on UserInfo.GENDER, so it must be non-null. Value "0" maps to
		// accountType "1", "1" maps to "0", and any other value maps to "2".
		if (UserInfo.GENDER.equals("0")) {
			request.accountType = "1";
		}
		else if (UserInfo.GENDER.equals("1")) {
			request.accountType = "0";
		}
		else {
			request.accountType = "2";
		}
		request.requestType = "01" ;
		request.currency = UserInfo.CERTNO ;
		// This is whatever the field holds at submit time, which is null unless it has been
		// assigned.
		request.terminalNo = terminalNo ;
		
		// The text currently shown in the selector is sent as the bank name. checkBindInput has
		// already rejected the placeholder on the way to the SMS step.
		request.bankName = bankSelector.getText().toString() ;		//开户银行名称
		request.cardNo = cardNumberInput.getText().toString().replace(" ", "");	//银行帐号号码
		//是否为信用卡
		if (cardTypeIndex==0) {
			request.creditFlag = "1" ;
		}else {
			request.creditFlag = "0" ;
		}
		
		//类型为信用卡
		if (cardTypeIndex==0) {
			request.idNumber = userIdNumber ;//信用卡证件号
			
			String exYearString = (String)expiryMonthSpinner.getSelectedItem() + (String)expiryYearSpinner.getSelectedItem() ;
			String encryptString ;
			try {
				byte[] encrypted = CryptoFacade.rsaEncrypt(exYearString.getBytes("UTF-8"), ConstantDefine.N_CER, ConstantDefine.E_CER);
				encryptString = CryptoFacade.encodeString(encrypted);
				request.expiryDate = encryptString ;
			} catch (UnsupportedEncodingException e) {				
				LogUtil.log(getClass().getSimpleName()+e.getMessage());
			}
		} else {
			request.idNumber = "" ;		//信用卡证件号(可空)
			request.expiryDate = "" ;	//有效期
		}
 
		String smsString = phoneInput.getText().toString() ;
		if(smsString.contains("*")){
			//手机号含*时改用最后一次保存的lastMessage
			request.account = UserInfo.MOBILE;
		}else{
			request.account = phoneInput.getText().toString() ;
		}
		
		request.mobile = phoneInput.getText().toString() ;			//手机号码
		//短信验证码
		request.smsCode = smsCodeInput.getText().toString() ;
		
		new InfoTask(POSPassportBindCard_old.this, true,
				smsVerifyCallback, true).execute(request);
	}

	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.pos_passport_bind_card);
		
		titleView = (TextView) findViewById(R.id.menuinfo);
		titleView.setText("添加银行卡");
		backImage = (ImageView) findViewById(R.id.left);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		
		//第一步布局，填写银行信息
		commissionLayout = (LinearLayout) findViewById(R.id.commission_layout);
		commissionTab = (Button) findViewById(R.id.add_commission_tab);
		commissionTab.setOnClickListener(this);
		verifyTab = (Button) findViewById(R.id.add_verify_tab);
		verifyTab.setOnClickListener(this);
		
		commissionTabBg = (ImageView) findViewById(R.id.credit_card_tabbg);
		verifyTabBg = (ImageView) findViewById(R.id.debit_card_tabbg);
		
		//商户编号
		merchantCodeView = (TextView) findViewById(R.id.add_merchant_code);
		// The merchant-code view is filled only when UserInfo.REALNAME has content; otherwise it
		// keeps its layout text.
		if (!Common.isNullOrEmpty(UserInfo.REALNAME))
		{
			merchantCodeView.setText(UserInfo.REALNAME);
		}
		//币种
		merchantNameView = (TextView) findViewById(R.id.add_merchant_name);
		if (!Common.isNullOrEmpty(UserInfo.CERTNO))
		{
			merchantNameView.setText(Common.changeCertID(UserInfo.CERTNO));
		}
		
		//开户银行
		bankSelector = (TextView) findViewById(R.id.bank_selector);
		bankSelector.setOnClickListener(this);
		
		//为creditCardList,debitCardList设置adapter
		bankListDialog = new Dialog(this, R.style.ebanx_popup_dialog) ;
		View bankLayout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ebanx_popupwindow, null, false) ;
		ListView bankListView = (ListView) bankLayout.findViewById(R.id.value_list) ;
		bankListView.setOnItemClickListener(new OldBindCardTypeClickListener(this));
		bankListAdapter = new TextItemAdapter(this, creditCardList) ;
		bankListView.setAdapter(bankListAdapter);
		bankListDialog.setContentView(bankLayout);
		
		cardListDialog = new Dialog(this, R.style.ebanx_popup_dialog);
		View cardLayout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ebanx_popupwindow, null, false);
		ListView cardListView = (ListView) cardLayout.findViewById(R.id.value_list);
		cardListView.setOnItemClickListener(new OldBindCardBankClickListener(this));
		cardListAdapter = new TextItemAdapter(this, debitCardList);
		cardListView.setAdapter(cardListAdapter);
		cardListDialog.setContentView(cardLayout);
		
		
		//银行账号
		cardNumberInput = (EditText) findViewById(R.id.card_number);
		//处理空格算法
		cardNumberInput.addTextChangedListener(new CardNumberFormatWatcher(cardNumberInput));
		// This field is the view's LinearLayout, while a local variable with the same name in the
		// dialog setup holds the inflated popup view.
		this.bankLayout = (LinearLayout) findViewById(R.id.bank_number_layout);
		
		//信用卡
		creditFieldsLayout = (LinearLayout) findViewById(R.id.credit_fields_layout);
		cardExtraLayout = (LinearLayout) findViewById(R.id.card_extra_fields_layout);
		
		expiryYearSpinner = (Spinner) findViewById(R.id.expiry_year);
		expiryMonthSpinner = (Spinner) findViewById(R.id.expiry_month);
		
		passwordInput = (SAEditText) findViewById(R.id.password);
		cvn2Input = (SAEditText) findViewById(R.id.cvn2);
		
		phoneInput = (EditText) findViewById(R.id.phone_number);
		
		nextButton = (Button) findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		
				
		verifyLayout = (LinearLayout) findViewById(R.id.verify_layout);
		hintView = (TextView) findViewById(R.id.sms_hint);
		smsCodeInput = (EditText) findViewById(R.id.sms_code);
		sendCodeButton = (TimerButton) findViewById(R.id.send_code_btn);
		sendCodeButton.setOnClickListener(this);
		
		submitButton = (Button) findViewById(R.id.pos_passport_bind_card_submit_btn);
		submitButton.setOnClickListener(this);
		
		//设置默认选项卡
		creditFieldsLayout.setVisibility(View.VISIBLE);
        cardExtraLayout.setVisibility(View.VISIBLE);
		cardTypeIndex = 0 ;//信用卡
		
		//初始化安全键盘
		initSecureInputs();
		
		loadCardTypes();
	}

	/**
	 * 初始化安全输入框
	 */
	protected void initSecureInputs()
	{
		// One config object is reused for both inputs. Only a, h and i are overwritten before the
		// second call, so b, c, k and j carry over unchanged to cvn2Input.
		c config = new c();
		config.b = Color.BLACK ;
		config.c = 2 ;
		config.k = true ;
		config.j = false ;
		config.a = POSPassportBindCard_old.class.getSimpleName() + "password" ;
		config.h = 6 ;
		config.i = 6 ;
		
		passwordInput.a(config);
		// The password input receives the hex text of ConstantDefine.VA_CER, and the CVN2 input
		// below receives the hex text of ConstantDefine.N_CER.
		passwordInput.b(HexCodec.bytesToHex(ConstantDefine.VA_CER));
						
		config.a = POSPassportBindCard_old.class.getSimpleName() + "cvn2" ;
		config.h = 3 ;
		config.i = 3 ;
		cvn2Input.a(config);
		cvn2Input.b(HexCodec.bytesToHex(ConstantDefine.N_CER));
	}
	
	public void onBackPressed()
	{
		super.onResume() ;
		// From the SMS step, back returns to the form, and the typed card data stays in its views.
		// From the form step, back closes the activity.
		if (!isCommissionMode)
		{
			switchBindMode("commision");
		}
		else
		{
			this.finish() ;
		}
	}
	
	protected void onPause()
	{
		super.onPause();
	}

	protected void onResume()
	{
		super.onResume();
		// SAEditFlag is inherited from BasicActivity. Because it is cleared after each check,
		// setting it skips the a() calls for just one resume.
		if(!SAEditFlag){
			passwordInput.a();
			cvn2Input.a();
		}
		SAEditFlag = false;
	}
}
