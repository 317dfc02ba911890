/*
 * Shows the payment confirmation screen for one bank card and submits a card quick payment.
 * onCreate reads the card number, phone, bank, card type and support flag from the launching
 * Intent, along with a 'data' bundle holding an order number and a JSON text. It then shows either
 * the credit-card section (expiry date and CVN2) or the debit-card section (bank PIN). If the card
 * is supported, it asks for an SMS code at once. submitPayment checks the entered values,
 * RSA-encrypts the expiry date and hands a PaymentRequest to authCodeCallback, while network
 * replies arrive in the callback objects held as fields. The two secure input fields are set up in
 * onCreate and cleared when opening the support list and in onDestroy.
 */
package com.chinaums.activity;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.dynamicengine.PaymentRequest;
import cn.welbera.ui.CustomDatePicker;
import cn.welbera.ui.TimerButton;
import cn.welbera.util.DialogUtil;

import com.chinaums.qmf2.params.ParamBuilder;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.MySupportCardActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestGetMesgCodePayInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ActivityCardPayConfirm extends BasicActivity implements View.OnClickListener {

    private TextView cardNoText;
    private TextView phoneNumText;
    private ImageView returnIcon;
    private TextView titleText;
    private TextView supportCardListText;
    private LinearLayout creditCardLayout;
    private LinearLayout debitCardLayout;
    private LinearLayout notSupportLayout;
    private LinearLayout payLayout;
    private Button selectCardButton;
    private EditText cardNoInput;
    /**
     * Displays the chosen expiry; clicking it opens the month/year picker dialog built in onClick.
     */
    TextView expiryDateText;
    PEEditText cvn2Input;
    PEEditText passwordInput;
    TimerButton authCodeButton;
    EditText authCodeInput;
    private Button nextButton;
    ProgressDialog progressDialog;
    /**
     * Must be non-empty before a credit-card payment can be submitted; submitPayment encodes its
     * UTF-8 bytes with RSA rather than sending it as is.
     */
    String expiryDate;
    /**
     * Filled from the string array under the key "data" in the "data" bundle extra. Index 0
     * becomes the order number and index 1 is a JSON text that is passed to PaymentRequest and
     * also supplies the fallback "amount".
     */
    String[] cardInfoArray;
    private Bundle dataBundle;
    //for password input
    ReceiverSaKeyboardClosed myBroadcastReceiver;
    /**
     * Set in onCreate from cardType. true selects the expiry/CVN2 checks and payType "2" in
     * submitPayment; false selects the PIN check and payType "1".
     */
    boolean isCreditCard = true;
    String orderNo;
    String timestamp;
    private String pageFrom;
    private String businessType;
    private String supportCardType;
    String phoneNum;
    String cardNo;
    private String defaultText = "";
    private ParamBuilder qmfManager = ParamBuilder.getInstance();
    /* 卡类型 */
    private String cardType;

    /* 信用卡CVN2 */
    String cvn2Value;

    /* 是否支持该类型卡快捷支付 */
    private String isSupport;

    /* 开户行 */
    private String bankName;
    /* 银行卡密码 */
    String bankPassword;
    private boolean isOnlyDebitCard = false;

    /* 是否为EPOS代刷 */
    boolean isEposBuy = false;

    /**
     * Despite its name, this is the callback handed to engine.submit in submitPayment, so it receives
     * the payment result.
     */
    ICallBack authCodeCallback = new CardPayConfirmResultCallback(this);
    /**
     * 接口回调
     */
    ICallBack infoCallback = new CardPayConfirmSecondCallback(this);

    IUpdateData payCallback = new CardPayConfirmSmsCallback(this);
    /**
     * Receives the reply to the timestamp request sent when the next button is pressed.
     */
    ICallBack nextCallback = new CardPayConfirmThirdCallback(this);
    IUpdateData timestampCallback = new CardPayConfirmTimestampCallback(this);

    /**
     * 请求短信验证码
     */
    private void requestAuthCode() {
        // Sends the SMS-code request for the reserved phone number. The reply goes to infoCallback
        // through a CommonInfoTask.
        RequestGetMesgCodePayInfo requestInfo = new RequestGetMesgCodePayInfo();
        requestInfo.mobileNo = phoneNum;
        requestInfo.msgType = UmsConstant.FunctionTagTable.PAY_MESSAGE_SEND.getMsgType();
        try {
            String amount = "";
			// An "amount" extra takes priority; only when it is absent or empty is the amount read
			// from the JSON in cardInfoArray[1]. Either way the value passes through
			// Common.moneyTran with mode 1.
			if (getIntent().hasExtra("amount")) {
				amount = getIntent().getStringExtra("amount");
			}
			if (!TextUtils.isEmpty(amount)) {
			    requestInfo.amount = Common.moneyTran(amount, 1);
			} else {
                JSONObject obj = new JSONObject(cardInfoArray[1]);
                requestInfo.amount = Common.moneyTran(JsonHelper.getHtmlText(obj, "amount"), 1);
			}
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        requestInfo.content = "ANDROID";
        new CommonInfoTask(this, false, this.infoCallback).execute(requestInfo);
    }

    /**
     * 弹出继续/返回提示框
     */
    static void showContinueDialog(ActivityCardPayConfirm confirm, String message) {
        // Shows a two-button hint dialog: "go on" is wired to the dismiss callback and "return" to
        // the home callback. The value 17 is passed through to Common.showHintDialog unchanged.
        Common.showHintDialog(confirm, confirm.getResources().getString(R.string.prompt), message,
                confirm.getResources().getString(R.string.prompt_go_on),
                confirm.getResources().getString(R.string.prompt_return), 17,
                new CardPayConfirmDismissCallback(confirm), new CardPayConfirmHomeCallback(confirm));
    }

    /**
     * 校验输入并提交支付
     */
    static void submitPayment(ActivityCardPayConfirm confirm) {
        // orderNo is refreshed from the array on every attempt. An empty value later sets
        // noOrderNo on the request.
        confirm.orderNo = confirm.cardInfoArray[0];
        PaymentRequest engine = new PaymentRequest(confirm, confirm.cardInfoArray[1], confirm.cardInfoArray[0]);
        engine.account = confirm.cardNo;
        if (confirm.isCreditCard) {
            engine.payType = "2";
            // Each validation failure returns before engine.submit, so nothing is sent and no
            // progress dialog appears.
            if (Common.isNullOrEmpty(confirm.expiryDate)) {
                confirm.showToast("请选择有效期!");
                return;
            }
            try {
                // The date is turned into UTF-8 bytes, RSA-encrypted with the N_CER/E_CER key
                // pair, then encoded to text. An encoding error leaves engine.expiryDate unset,
                // and the flow continues.
                engine.expiryDate = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt(confirm.expiryDate.getBytes("UTF-8"),
                        ConstantDefine.N_CER, ConstantDefine.E_CER));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            // Both the visible field length (at least 3) and the stored cvn2Value are checked. An
            // empty value fails even if the field shows characters.
            if (TextUtils.isEmpty(confirm.cvn2Input.getText()) || confirm.cvn2Input.getText().length() < 3
                    || TextUtils.isEmpty(confirm.cvn2Value)) {
                confirm.showToast("cvn2输入有误，请输入!");
                return;
            }
            engine.cvn21Code = confirm.cvn2Value;
            engine.userName2 = UserInfo.USER_NAME;
        } else {
            // The PIN is copied before it is checked, but a failed check returns without
            // submitting. For example, a five-character field fails the "at least 6" rule.
            engine.pin = confirm.bankPassword;
            if (TextUtils.isEmpty(confirm.passwordInput.getText()) || confirm.passwordInput.getText().length() < 6
                    || TextUtils.isEmpty(confirm.bankPassword)) {
                Common.showHintDialog(confirm, "输入有误", "银行密码必须为六位！");
                return;
            }
            engine.payType = "1";
        }
        // The code is trimmed and must be exactly six characters. An empty code and a wrong length
        // each give their own toast.
        String verifyCode = confirm.authCodeInput.getText().toString().trim();
        if (Common.isNullOrEmpty(verifyCode)) {
            confirm.showToast("验证码为空,请重新输入！");
        } else if (verifyCode.length() != 6) {
            confirm.showToast(R.string.mycard_input_verifycode_formError_prompt);
        } else {
            engine.mobileId = confirm.phoneNum;
            engine.smsCode = verifyCode;
            if (TextUtils.isEmpty(confirm.orderNo)) {
                engine.noOrderNo = true;
            }
            // The request is submitted first and the blocking progress dialog is shown after. The
            // dialog is kept in progressDialog, replacing any earlier reference.
            engine.submit(confirm.authCodeCallback);
            confirm.progressDialog = DialogUtil.createProgressDialog(confirm, "支付中，请稍候", false);
            confirm.progressDialog.show();
        }
    }

	/**
	 * Both secure fields are assigned together in onCreate, so the null check on passwordInput
	 * stands for both.
	 */
	public final void clearSecureInputs() {
        if (this.passwordInput != null) {
            this.passwordInput.clear();
            this.cvn2Input.clear();
        }
    }


    @Override
    public void onClick(View view) {
        // The back icon and the select-card button both just finish this screen, returning to the
        // card list.
        switch (view.getId()) {
            case R.id.uptl_return:
                finish();
                break;
            case R.id.tvsupportcardlist:
                // Passes pageFrom, businessType and supportCardType (under the key "cardType") to
                // the support-list screen. It also wipes the secure fields, so any typed PIN or
                // CVN2 must be entered again.
                Intent intent = new Intent();
                intent.putExtra("pageFrom", pageFrom);
                intent.putExtra("businessType", businessType);
                intent.putExtra("cardType", supportCardType);
                intent.setClass(this, MySupportCardActivity.class);
                this.startActivity(intent);
                clearSecureInputs();
                break;
            case R.id.btn_selectcard:
				this.finish();
                break;
            case R.id.tvmonthandyear:
                // The day column is hidden, so only month and year are picked. The positive
                // button's listener receives the picker to read the choice.
                final CustomDatePicker picker = new CustomDatePicker(this);
                picker.setDayVisible(Boolean.valueOf(false));
                new AlertDialog.Builder(this)
                        .setTitle("选择有效期")
                        .setView(picker)
                        .setCancelable(true)
                        .setPositiveButton("确定", new DatePickerDialogListener(this,picker))
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.common_auth_pay_password:
                if (TextUtils.isEmpty(cardNoInput.getText().toString())) {
                    showToast("卡号不能为空");
                    break;
                }
                break;
            case R.id.common_auth_pay_get_auth_code:
                // Lets the user ask for a new SMS code at any time.
                requestAuthCode();
                break;
            case R.id.common_auth_pay_next:
                // The next button does not pay directly; it first fetches a timestamp, and the
                // reply goes to nextCallback.
                TimestampRequest requestInfo = new TimestampRequest();
                new CommonInfoTask(this, false, true, this.nextCallback).execute(requestInfo);
        }
    }

	/**
	 * 初始化
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinaums_cardpay_new);
        // Reads every extra up front. The "data" bundle, cardType, isSupport and cardNo must be
        // present, because they are dereferenced below without null checks.
        isEposBuy = getIntent().getBooleanExtra("IS_EPOS_BUY", false);
        Intent currentIntent = getIntent();
        dataBundle = currentIntent.getBundleExtra("data");
        cardInfoArray = dataBundle.getStringArray("data");
        cardNo = currentIntent.getStringExtra("cardNo");
        phoneNum = currentIntent.getStringExtra("phoneNum");
        bankName = currentIntent.getStringExtra("bankName");
        cardType = currentIntent.getStringExtra("cardType");
        isSupport = currentIntent.getStringExtra("isSupport");
        isOnlyDebitCard = currentIntent.getBooleanExtra("isOnlyDebitCard", false);
        // These three optional extras default to an empty string, so later putExtra calls never
        // pass null.
        pageFrom = currentIntent.hasExtra("pageFrom") ? currentIntent.getStringExtra("pageFrom") : "";
        businessType = currentIntent.hasExtra("businessType") ? currentIntent.getStringExtra("businessType") : "";
        supportCardType = currentIntent.hasExtra("supportCardType") ? currentIntent.getStringExtra("supportCardType") : "";
        this.returnIcon = ((ImageView) findViewById(R.id.uptl_return));
        this.titleText = ((TextView) findViewById(R.id.uptl_title));
        this.returnIcon.setVisibility(View.VISIBLE);
        this.returnIcon.setOnClickListener(this);
        this.titleText.setText("支付中心");
        this.expiryDateText = ((TextView) findViewById(R.id.tvmonthandyear));
        this.expiryDateText.setOnClickListener(this);
        this.selectCardButton = ((Button) findViewById(R.id.btn_selectcard));
        this.selectCardButton.setOnClickListener(this);
        this.passwordInput = ((PEEditText) findViewById(R.id.common_auth_pay_password));
        this.cvn2Input = ((PEEditText) findViewById(R.id.common_auth_pay_evn2));
        // Each secure field is registered under a key built from the class's simple name plus a
        // suffix ("password" or "cvn2"), with the public key N_CER. The flag and number arguments
        // differ between the two fields.
        SecureEditTextHelper.configureEditText(true, ActivityCardPayConfirm.class.getSimpleName() + "password", this.passwordInput, ConstantDefine.N_CER, 8, true);
        SecureEditTextHelper.configureEditText(false, ActivityCardPayConfirm.class.getSimpleName() + "cvn2", this.cvn2Input, ConstantDefine.N_CER, 7, true);
        this.authCodeButton = ((TimerButton) findViewById(R.id.common_auth_pay_get_auth_code));
        this.authCodeButton.setOnClickListener(this);
        this.authCodeInput = ((EditText) findViewById(R.id.common_auth_pay_msg_auth_code));
        this.nextButton = ((Button) findViewById(R.id.common_auth_pay_next));
        this.nextButton.setOnClickListener(this);
        this.supportCardListText = ((TextView) findViewById(R.id.tvsupportcardlist));
        this.supportCardListText.setOnClickListener(this);
        this.creditCardLayout = ((LinearLayout) findViewById(R.id.layoutCreditCard));
        this.debitCardLayout = ((LinearLayout) findViewById(R.id.layoutDebitCard));
        this.notSupportLayout = ((LinearLayout) findViewById(R.id.layoutnotsupport));
        this.payLayout = ((LinearLayout) findViewById(R.id.layoutpay));
        this.cardNoText = ((TextView) findViewById(R.id.tvcardNo));
        this.phoneNumText = ((TextView) findViewById(R.id.tvphoneNum));
        // The phone number is shown through Common.changePhoneNumber rather than raw.
        this.phoneNumText.setText("银行预留手机号码 " + Common.changePhoneNumber(phoneNum));
        // cardType "1", "c" or "C" means credit; anything else means debit. For example, "d" shows
        // the debit layout, sets isCreditCard false and labels the card as a debit card.
        if (!cardType.equals("1") && !cardType.equalsIgnoreCase("c")) {
            this.notSupportLayout.setVisibility(View.GONE);
            this.creditCardLayout.setVisibility(View.GONE);
            this.debitCardLayout.setVisibility(View.VISIBLE);
            this.isCreditCard = false;
            // Shows the last four characters of cardNo, which must therefore be at least four
            // characters long.
            this.cardNoText.setText(bankName + "借记卡 ( 尾号" + cardNo.substring(cardNo.length() - 4) + " )");
        } else {
            this.notSupportLayout.setVisibility(View.GONE);
            this.creditCardLayout.setVisibility(View.VISIBLE);
            this.debitCardLayout.setVisibility(View.GONE);
            this.isCreditCard = true;
            this.cardNoText.setText(bankName + "信用卡 ( 尾号" + cardNo.substring(cardNo.length() - 4) + " )");
        }
        // isSupport "0" overrides the layout chosen above: it hides both entry sections and the
        // pay section and sends no SMS request. Any other value requests the SMS code immediately.
        if (isSupport.equals("0")) {
            this.notSupportLayout.setVisibility(View.VISIBLE);
            this.creditCardLayout.setVisibility(View.GONE);
            this.debitCardLayout.setVisibility(View.GONE);
            this.payLayout.setVisibility(View.GONE);
        } else {
            requestAuthCode();
        }
        // Listens for the secure keyboard's close action so focus can move on; onDestroy
        // unregisters this receiver.
        IntentFilter filter = new IntentFilter("com.sa.isecurity.plugin.sakbd");
        this.myBroadcastReceiver = new ReceiverSaKeyboardClosed();
        registerReceiver(this.myBroadcastReceiver, filter);
    }

	@Override
    protected void onDestroy() {
        // The secure fields are cleared before the receiver is removed and the fields are reset
        // through SecureEditTextHelper.
        clearSecureInputs();
		if (myBroadcastReceiver != null) {
	        unregisterReceiver(myBroadcastReceiver);
	    }
        SecureEditTextHelper.resetEditText(passwordInput);
        SecureEditTextHelper.resetEditText(cvn2Input);
        super.onDestroy();
    }

	/**
	 * 接收安全密码键盘关闭广播
	 */
    public class ReceiverSaKeyboardClosed extends BroadcastReceiver {

        /**
         * If the PIN has fewer than six characters, focus goes back to the PIN field; otherwise it
         * moves to the SMS-code field. Six matches the length required in submitPayment.
         */
        public void onReceive(Context context, Intent intent) {
            if ("com.sa.isecurity.plugin.sakbd".equals(intent.getAction())) {
				if (TextUtils.isEmpty(passwordInput.getText()) || passwordInput.getText().length() < 6) {
					passwordInput.setFocusable(true);
					passwordInput.setFocusableInTouchMode(true);
					passwordInput.requestFocus();
					passwordInput.requestFocusFromTouch();
				} else {
					authCodeInput.setFocusable(true);
					authCodeInput.setFocusableInTouchMode(true);
					authCodeInput.requestFocus();
					authCodeInput.requestFocusFromTouch();
				}
            }
        }
    }

}
