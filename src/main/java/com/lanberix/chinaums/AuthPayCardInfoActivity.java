/*
 * Collects bank card details for a card payment and submits them: the card number, either the
 * expiry date and CVN2 of a credit card or the PIN of a debit card, then a phone number and SMS
 * code. onCreate reads the order data array and pay type from the launching intent, shows the
 * amount, and shows either the credit fields or the debit fields; the radio buttons later redo
 * that switch. The send-code and submit clicks run CommonInfoTask requests whose replies come back
 * through the callback fields bound to this activity. submitPayment checks the inputs in a fixed
 * order and submits a PaymentRequest with payCallback while a progress dialog shows. The PIN and
 * CVN2 fields use the SAEditText keyboard plugin and are reset on resume from the shared
 * ParamBuilder storage unless SAEditFlag is set.
 */
package com.lanberix.chinaums;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import cn.welbera.dynamicengine.PaymentRequest;
import cn.welbera.ui.TimerButton;
import cn.welbera.util.DialogUtil;

import com.chinaums.qmf2.params.ParamBuilder;
import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CardNumberFormatWatcher;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ViewUtil;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.PayMessageSendRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 银行卡信息
 */
public class AuthPayCardInfoActivity extends BasicActivity implements View.OnClickListener {
    EditText cardNumberEdit, phoneEdit, codeEdit;
    private ImageView logoView;
    private RadioButton creditRadio, debitRadio;
    private ViewGroup creditLayout, cvnLayout, passwordLayout;
    private Spinner monthSpinner, yearSpinner;
    private Button submitButton;
    private TextView amountView;
    TimerButton sendCodeButton;
    /**
     * Secure-keyboard fields for the 6-digit PIN and the 3-digit CVN2, configured in
     * initSecureInputs; their text is only checked for length, while the values sent come from the
     * password and cvn2 strings.
     */
    SAEditText passwordEdit, cvnEdit;
    private View creditView, cvnView, passwordView;
    private Bundle argsBundle;
    /**
     * Values that submitPayment sends as pin and cvn2Code; each must be non-empty for its branch
     * to submit. password is filled by onActivityResult for request code 3.
     */
    String password, cvn2;
	ProgressDialog progressDialog;
	String orderNo;
	private ViewUtil utilHelper = new ViewUtil();
	/**
	 * Both fields hold their initial values throughout this class; payType is replaced by the
	 * intent extra in onCreate.
	 */
	private String pendingToken = null;
	private String payType = "";
	
	/**
	 * Shared parameter store that onResume reads the "password" and "cvn21" entries from.
	 */
	private ParamBuilder storage = ParamBuilder.getInstance();
	/** 为true时onResume不清空安全输入框，只跳过一次 */
	boolean SAEditFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_cardinfo);

        Intent intent = getIntent();
        // The "data" bundle must be present, because onCreate reads subModelData from it right
        // away.
        argsBundle = intent.getBundleExtra("data");
        payType = intent.getStringExtra("choosePayType");

		//set title
		((TextView) findViewById(R.id.title)).setText("银行卡号支付");

		//back button
        logoView = (ImageView) findViewById(R.id.back);
        logoView.setVisibility(View.VISIBLE);
        logoView.setOnClickListener(new AuthPayCardBackClickListener(this));

        amountView = (TextView) findViewById(R.id.amount);
        // Index 0 is taken as the order number and index 1 as a JSON string holding "amount", so
        // the array needs at least two entries for onCreate, sendPayMessage and submitPayment.
        subModelData = argsBundle.getStringArray("data");
        try {
            // If the JSON fails to parse, the failure is only logged and the amount view keeps its
            // layout text.
            amountView.setText(Common.moneyTran(JsonUtils.getStringWithoutHtml(new JSONObject(subModelData[1]), "amount"), 1) + "元");
        } catch (Exception e) {
            LogUtil.log("smi.getSubModelInfo() error" + e.getMessage());
        }
        creditRadio = (RadioButton) findViewById(R.id.credit_radio);
        creditRadio.setOnClickListener(this);
        debitRadio = (RadioButton) findViewById(R.id.debit_radio);
        debitRadio.setOnClickListener(this);
        monthSpinner = (Spinner) findViewById(R.id.month_spinner);
        yearSpinner = (Spinner) findViewById(R.id.year_spinner);
        
        cardNumberEdit = (EditText) findViewById(R.id.card_num_edit);
        //TextWatcher
        cardNumberEdit.addTextChangedListener(new CardNumberFormatWatcher(cardNumberEdit));

		//支付密码
        passwordEdit = (SAEditText) findViewById(R.id.password);
        passwordLayout = (ViewGroup) findViewById(R.id.password_layout);
        passwordView = findViewById(R.id.password_v);

        creditLayout = (ViewGroup) findViewById(R.id.credit_layout);
        creditView = findViewById(R.id.credit_v);
        
        cvnEdit = (SAEditText) findViewById(R.id.cvn2);
        initSecureInputs();
        cvnLayout = (ViewGroup) findViewById(R.id.cvn_layout);
        cvnView = findViewById(R.id.cvn_v);

		sendCodeButton = (TimerButton) findViewById(R.id.send_btn);
		sendCodeButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
		codeEdit = (EditText) findViewById(R.id.code_edit);

		submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        // The PIN row starts hidden; only the "1-2" pay type or a later debit click shows it.
        passwordView.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        
        // "1-1" opens in credit mode with expiry and CVN2 shown, and "1-2" opens in debit mode
        // with the PIN shown. Any other value keeps the layout defaults apart from the hidden PIN
        // row.
        if (payType.equals("1-1")) {
        	((ImageView) this.findViewById(R.id.card_logo)).setVisibility(View.GONE);
        	((LinearLayout) this.findViewById(R.id.cardinfo_layout)).setVisibility(View.GONE);
        	creditLayout.setVisibility(View.VISIBLE);
            creditView.setVisibility(View.VISIBLE);
            cvnLayout.setVisibility(View.VISIBLE);
            cvnView.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            creditRadio.setChecked(true);
            debitRadio.setChecked(false);
        } else if (payType.equals("1-2")) {
        	((ImageView) this.findViewById(R.id.card_logo)).setVisibility(View.GONE);
        	((LinearLayout) this.findViewById(R.id.cardinfo_layout)).setVisibility(View.GONE);
        	creditLayout.setVisibility(View.GONE);
            creditView.setVisibility(View.GONE);
            cvnLayout.setVisibility(View.GONE);
            cvnView.setVisibility(View.GONE);
            passwordView.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            creditRadio.setChecked(false);
            debitRadio.setChecked(true);
        }
    }
    
    /**
     * Must run after passwordEdit and cvnEdit are found in onCreate, since it configures both and
     * then clears them.
     */
    protected void initSecureInputs() {
        com.sa.isecurity.plugin.KeyboardConfig config = new com.sa.isecurity.plugin.KeyboardConfig();
        config.textColor = Color.BLACK;
        config.keyboardType = 2;
        config.popup = true;
        config.fullScreen = false;
        
        // One config object is reused: its name and length limits are rewritten right before each
        // initKeyboard call, so the PIN gets exactly 6 digits and the CVN2 gets exactly 3.
        config.keyboardName = AuthPayCardInfoActivity.class.getSimpleName() + "password";
        config.maxLength = 6;
        config.minLength = 6;
        passwordEdit.initKeyboard(config);
        // Both fields get the same key, the hex string of ConstantDefine.N_CER.
        passwordEdit.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.N_CER));
        
        config.keyboardName = AuthPayCardInfoActivity.class.getSimpleName() + "cvn2";
        config.maxLength = 3;
        config.minLength = 3;
        cvnEdit.initKeyboard(config);
        cvnEdit.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.N_CER));
        
        clearSecureInputs();
    }
    
    /**
     * Only passwordEdit is null-checked, so this should be called after both fields are bound.
     */
    public void clearSecureInputs() {
        if (passwordEdit != null) {
            passwordEdit.clearInput();
            cvnEdit.clearInput();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch(requestCode) {
        case 3:
            // On a successful result for request 3, the returned "password" extra becomes the PIN
            // that submitPayment sends and is also shown in passwordEdit.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                password = bundle.getString("password");
                passwordEdit.setText(password);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Sends the SMS code request for the entered phone number, with the amount taken from the same
     * JSON as the one shown on screen.
     */
    public void sendPayMessage() {
		PayMessageSendRequest pmsr = new PayMessageSendRequest();
        pmsr.mobile = phoneEdit.getText().toString();
		pmsr.reserved = UmsConstant.FunctionTagTable.PAY_MESSAGE_SEND.getMsgType();
		JSONObject data;
        try {
            data = new JSONObject(subModelData[1]);
            String amount = JsonUtils.getStringWithoutHtml(data, "amount");
			pmsr.amount = Common.moneyTran(amount, 1);
        } catch (Exception e) {
            LogUtil.log("smi.getSubModelInfo() error" + e.getMessage());
        }

		pmsr.reservedCode = "ANDROID";

		// The reply goes to sendCodeCallback, which is bound to this activity.
		new CommonInfoTask(this, false, sendCodeCallback).execute(new IGetCommonInfo[]{pmsr});
	}
    
    public void queryCardInfo() {
        RequestTimestamp pc = new RequestTimestamp();
        // Requests a timestamp before paying; the result is handled by queryCallback, which is
        // constructed with this activity.
        new CommonInfoTask(AuthPayCardInfoActivity.this, false, true, queryCallback).execute(new IGetCommonInfo[]{pc});
    }
    
	@Override
	public void onClick(View v) {
		// Radio clicks switch the visible fields and clear the secure field of the mode being
		// left, so a stale PIN or CVN2 is not kept after switching.
		if (v == creditRadio){
			creditLayout.setVisibility(View.VISIBLE);
            creditView.setVisibility(View.VISIBLE);
            cvnLayout.setVisibility(View.VISIBLE);
            cvnView.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            
            passwordEdit.clearInput();
		} else if(v == debitRadio){
			creditLayout.setVisibility(View.GONE);
            creditView.setVisibility(View.GONE);
            cvnLayout.setVisibility(View.GONE);
            cvnView.setVisibility(View.GONE);
            passwordView.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            
            cvnEdit.clearInput();
		} else if (v == submitButton) {
            // Submit does not validate inputs here; it only starts the timestamp query.
            queryCardInfo();
        } else if (v == passwordEdit) {
			// 输入密码弹窗时判断卡号是否为空
			if(TextUtils.isEmpty(cardNumberEdit.getText().toString())){
				showToast("卡号不能为空");
			}
		} else if (v == sendCodeButton) {
			// The phone number is checked before a code is sent, using the same Common.isPhoneNum
			// test that submitPayment applies.
			if (!Common.isPhoneNum(phoneEdit.getText().toString())) {
				showToast("您输入的电话号码不对，请输入！");
			} else {
				sendPayMessage();
			}
		}
	}
    
    /**
     * Each failed check shows a hint or toast and stops, so at most one error appears per attempt
     * and nothing is submitted unless every check passes.
     */
    final void submitPayment(){
		orderNo = subModelData[0];
        //判断非空
		PaymentRequest pr= new PaymentRequest(this, subModelData[1], subModelData[0]);
        // The spaces added by CardNumberFormatWatcher are stripped first, so "6222 0000 0000 0000"
        // counts as 16 digits and passes the 14 to 20 length range.
        String accountNum = cardNumberEdit.getText().toString().replace(" ", "");
        if (Common.isNullOrEmpty(accountNum)) {
			Common.showHintDialog(this, "输入有误", "请输入银行卡号！");
        } else if (accountNum.length() > 20) {
			Common.showHintDialog(this, "输入有误", "银行卡账号长度超过20位！");
        } else if (accountNum.length() < 14) {
			Common.showHintDialog(this, "输入有误", "银行卡账号长度小于14位！");
        } else {
            pr.account = accountNum;
            
            if (creditRadio.isChecked()) {
                pr.payType = "2";
                // The expiry is the month item followed by the year item, so "05" and "27" become
                // "0527" before RSA encryption with N_CER and E_CER.
                String date = (String)monthSpinner.getSelectedItem() + (String)yearSpinner.getSelectedItem();
                try {
                    byte[] bb = CryptoFacade.rsaEncrypt(date.getBytes("UTF-8"), ConstantDefine.N_CER, ConstantDefine.E_CER);
                    String carcDate = CryptoFacade.encodeString(bb);
                    pr.expiryDate = carcDate;
                } catch (UnsupportedEncodingException e) {
                    LogUtil.log(this.getClass().getSimpleName() + e.getMessage());
                }

                // A CVN2 is rejected when the field is empty, shorter than 3, or when the cvn2
                // string is empty.
                if (TextUtils.isEmpty(cvnEdit.getText()) || cvnEdit.getText().length() < 3 || TextUtils.isEmpty(cvn2)) {
                    showToast("cvn2输入有误，请输入!");
                    return;
                }else {
                pr.cvn2Code = cvn2;
                pr.userName = UserInfo.USER_NAME;
                }
            } else {
                // pin is assigned before the check, but nothing is submitted unless the field
                // holds at least 6 characters and password is non-empty.
                pr.pin = password;
                if (TextUtils.isEmpty(passwordEdit.getText()) || passwordEdit.getText().length() < 6 || TextUtils.isEmpty(password)) {
					Common.showHintDialog(this, "输入有误", "银行密码必须为六位！");
                    return;
                }
                // payType "2" marks credit and "1" marks debit for the PaymentRequest.
                pr.payType = "1";
            }

            String phone = phoneEdit.getText().toString();
            if (!Common.isPhoneNum(phone)) {
                showToast("您输入的电话号码不对，请输入！");
            } else {
                String verifyCode = (codeEdit.getText()).toString();
                if (Common.isNullOrEmpty(verifyCode)) {
                    showToast("验证码为空,请重新输入！");
                } else if (verifyCode.length() != 6) {
                    showToast("长度不对，请输入6位数字！");
                } else {
                    pr.mobileId = phone;
                    pr.smsCode = verifyCode;
                    // An empty order number from subModelData[0] marks this as a card payment.
                    if(TextUtils.isEmpty(orderNo)){
                    	pr.isCardPayment = true;
                    }
                    // The progress dialog is created after submit and shown here; payCallback
                    // receives the result.
                    pr.submit(payCallback);
    				progressDialog = DialogUtil.createProgressDialog(this, "支付中，请稍候", false);
    		        progressDialog.show();
                }
            }
        }
    }
    
    /**
     * Each callback is constructed with this activity so it can act on its fields and methods.
     */
    ICallBack payCallback = new AuthPayCardInfoFinishCallback(this);
    ICallBack sendCodeCallback = new AuthPayCardInfoDCallback(this);
	IUpdateData dataUpdater = new AuthPayCardSmsCallback(this);
    ICallBack queryCallback = new AuthPayCardFCallback(this);
    public IUpdateData refreshUpdater = new AuthPayCardInfoTimestampCallback(this);

    @Override
    protected void onResume() {
        super.onResume();
        // SAEditFlag skips one reset; it is cleared right after, so the next resume clears and
        // refills both fields again.
        if (!SAEditFlag) {
        	passwordEdit.clearInput();
            passwordEdit.setText(storage.get("password"));
        	cvnEdit.clearInput();
            cvnEdit.setText(storage.get("cvn21"));
        }
        SAEditFlag = false;
    }

	/**
	 * Set in onCreate from the "data" bundle and read by the request and payment methods.
	 */
	String[] subModelData;

	String timestamp;
}
