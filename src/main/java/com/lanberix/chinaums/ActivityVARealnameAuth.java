/*
 * Drives a real-name verification screen that binds a bank card to the current user. onCreate
 * wires the views, two dropdown dialogs over bankList and branchList and the secure keyboards,
 * then starts the bank list request. Two tabs set accountType, which decides which card fields are
 * shown, checked and sent: 0 uses CVN2 and expiry, 1 uses the card password. A submit click checks
 * the fields in a fixed order and ends in fetchCommonInfo, while submitRealnameAuth reads the same
 * views, plus stored UserInfo values, into the final request.
 */
package com.lanberix.chinaums;

import android.app.Dialog;
import android.content.Context;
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

import cn.welbera.ui.TimerButton;

import com.sa.isecurity.plugin.KeyboardConfig;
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
import com.welbera.chinaums.user.request.CardSupportRequest;
import com.welbera.chinaums.user.request.QueryAccountMobileRequest;
import com.welbera.chinaums.user.request.RealNameAuthRequest;
import com.welbera.chinaums.user.response.BankInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ActivityVARealnameAuth extends BasicActivity implements View.OnClickListener {
    private Spinner expiryMonthSpinner, expiryYearSpinner ;

    private Button     debitTab, submitButton, creditTab ;
    private ImageView  backButton, creditTabLine, debitTabLine ;
    EditText     nameInput, idCardInput,  cardNoInput ;
    private EditText   phoneInput ;
    private LinearLayout cardPasswordLayout, bankBranchLayout, expiryLayout, bankTypeLayout ;
    TextView     bankSelector ;

    SAEditText   cardPasswordInput, cvn2Input;
    // Set to skip clearing the secure inputs on the next resume.
    boolean SAEditFlag;
    TimerButton  smsCodeButton ;
    EditText     smsCodeInput ;

    /**
     * Holds 0 or 1 and is set by onCreate and the two tab clicks; validation, the bank selector
     * and submitRealnameAuth all branch on it, so a new value needs handling in each.
     */
    int accountType = 0  ;
    /**
     * The two adapters built in onCreate are given bankList and branchList themselves, so the
     * dialogs and the emptiness checks in onClick look at these same instances.
     */
    ArrayList<BankInfo> allBanks = new ArrayList<BankInfo>(), bankList   = new ArrayList<BankInfo>(),
            branchList = new ArrayList<BankInfo>();

    Dialog bankDialog, branchDialog ;
    TextItemAdapter bankAdapter, branchAdapter ;

    /**
     * selectedBankId starts null and is sent as bankCode. The tab clicks reset the selector text
     * but leave this field as it is.
     */
    String selectedBankId = null, cvn2, accountPin, timestamp ;

    /**
     * Each ICallBack below is handed to one task: bankListCallback in loadBankList, smsCallback in
     * requestSmsCode, commonInfoCallback in fetchCommonInfo and submitCallback in
     * submitRealnameAuth.
     */
    ICallBack bankListCallback = new RealnameAuthBindCallback( this);
    IUpdateData bankListUpdate = new RealnameAuthCardListUpdate( this);
    ICallBack smsCallback = new RealnameAuthIdCallback( this);
    IUpdateData smsUpdate = new RealnameAuthSmsUpdate( this);
    ICallBack commonInfoCallback = new RealnameAuthVerifyCallback( this);
    public IUpdateData commonInfoUpdate = new RealnameAuthVerifyUpdate( this);
    ICallBack submitCallback = new RealnameAuthSubmitCallback( this);
    IUpdateData submitUpdate = new RealnameAuthSubmitUpdate( this);
    ICallBack queryCallback = new RealnameAuthStatusCallback( this);
    IUpdateData queryUpdate = new RealnameAuthBindUpdate( this);

    /**
     * Builds the card-binding request from the form and sends it through InfoTask with
     * submitCallback. It validates nothing itself and relies on the submit branch of onClick
     * having checked every field before the flow reached fetchCommonInfo.
     */
    final void submitRealnameAuth() {
        RealNameAuthRequest realnameRequest = new RealNameAuthRequest( true) ;

        realnameRequest.userCode = UserInfo.USER_NAME;
        // The watcher in onCreate inserts spaces as the user types, so they are stripped here:
        // "6222 0212 3456" is sent as "622202123456".
        realnameRequest.cardNo  = cardNoInput.getText().toString().replace( " ", "") ;

        realnameRequest.bankCode = selectedBankId;
        realnameRequest.bankName = bankSelector.getText().toString();

        // accountType 0 maps to dcType "1" and 1 maps to "0"; the later branch picking CVN2 and
        // expiry or the PIN must agree with this choice.
        if ( accountType == 0) {  //贷记卡
            realnameRequest.dcType = "1";
        } else {                  //借记卡
            realnameRequest.dcType = "0";
        }

        realnameRequest.certType = "01";
        // Text containing "*" is treated as a masked prefill, so the stored UserInfo value is
        // sent in its place. onCreate fills idCardInput through maskIdCard. The same rule applies
        // to the name and the phone below.
        if ( idCardInput.getText().toString().contains( "*")) {
            realnameRequest.certNo = UserInfo.CERTNO ;
        } else {
            realnameRequest.certNo = idCardInput.getText().toString();
        }

        if ( nameInput.getText().toString().contains( "*")) {
            realnameRequest.userName = UserInfo.REALNAME;
        } else {
            realnameRequest.userName = nameInput.getText().toString();
        }

        if ( accountType == 0) {  //贷记卡
            realnameRequest.cardCvn2 = cvn2;

            // Month item first, then year: with "07" and "25" selected the plain text is "0725".
            // The casts assume the spinner adapters hold String items.
            String expiryDate = (String)expiryMonthSpinner.getSelectedItem() +
                    (String)expiryYearSpinner.getSelectedItem();

            try {
                // The expiry is RSA-encrypted with the VA_CER and E_CER constants and sent as hex,
                // so it never leaves the device in plain text.
                realnameRequest.cardExpire = HexCodec.bytesToHex( CryptoFacade.rsaEncrypt( expiryDate.getBytes( "UTF-8"),
                        ConstantDefine.VA_CER, ConstantDefine.E_CER)) ;
            } catch( UnsupportedEncodingException e) {
                // If encoding throws, only the message is logged, cardExpire stays unassigned and
                // the request is still sent.
                LogUtil.log( getClass().getSimpleName() + e.getMessage());
            }

            // Fields of the card kind not in use are set to empty strings rather than left unset.
            realnameRequest.accountPIN = "";
        } else {                        //借记卡
            realnameRequest.accountPIN = accountPin;

            realnameRequest.cardCvn2 = "";
            realnameRequest.cardExpire = "";
        }

        if ( phoneInput.getText().toString().contains( "*")) {
            realnameRequest.cardPhone = UserInfo.MOBILE;
        } else {
            realnameRequest.cardPhone = phoneInput.getText().toString();
        }

        // Sent exactly as typed; onClick has already required six characters.
        realnameRequest.authCode = smsCodeInput.getText().toString();

        new InfoTask( this, true, submitCallback, true).execute( realnameRequest) ;
    }

    /**
     * Asks for the supported bank list with fixed cardType and suptFun codes; the reply goes to
     * bankListCallback. onCreate calls it once.
     */
    public  void loadBankList( ) {
        CardSupportRequest request = new CardSupportRequest();

        request.cardType = "2";
        request.suptFun  = "00";

        new InfoTask( this, true, bankListCallback, true).execute( request) ;
    }

    /**
     * Asks the server to send a verification code to the phone in phoneInput; the argument plays
     * no part in choosing the number.
     */
    public void requestSmsCode( String message ) {
        QueryAccountMobileRequest request = new QueryAccountMobileRequest( ) ;

        request.userCode = UserInfo.USER_NAME;
        // The same masking rule as in submit: a "*" in the phone text means the stored
        // UserInfo.MOBILE is used.
        if ( phoneInput.getText().toString().contains( "*")) {
            request.accountMobile = UserInfo.MOBILE ;
        } else {
            request.accountMobile = phoneInput.getText().toString();
        }

        new InfoTask( this, true, smsCallback, true).execute( request) ;
    }

    /**
     * Last step of a submit click that passed validation: sends a timestamp request through
     * CommonInfoTask, whose reply goes to commonInfoCallback.
     */
    public void fetchCommonInfo( ) {
        RequestTimestamp rt = new RequestTimestamp() ;
        new CommonInfoTask( this, false, true, commonInfoCallback).execute( rt) ;
    }

    /**
     * As on the password screen, one config is reused. The cvn2 pass overwrites only keyboardName, maxLength and minLength,
     * so the other settings are shared. No clearInput() call is made here; onResume makes it for both
     * inputs.
     */
    protected void initSecureInputs() {
        KeyboardConfig config = new KeyboardConfig();

        config.textColor = 0xff000000 ;
        config.keyboardType = 2;
        config.popup = true;
        config.fullScreen = false;


        // Each keyboard gets its own name, built from the class name and a suffix, so the two
        // inputs do not share a keyboard identity.
        config.keyboardName = ActivityVARealnameAuth.class.getSimpleName() + "password";
        config.maxLength = 6;
        config.minLength = 6;

        cardPasswordInput.initKeyboard(config) ;

        // Both secure inputs use the hex form of VA_CER as their key, the same certificate used to
        // encrypt the expiry date.
        cardPasswordInput.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.VA_CER));

        // Mutating the shared config after the first initKeyboard call assumes the password input
        // has already taken what it needs from it.
        config.keyboardName = ActivityVARealnameAuth.class.getSimpleName() + "cvn2";
        config.maxLength = 3;
        config.minLength = 3;

        cvn2Input.initKeyboard(config);
        cvn2Input.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.VA_CER));
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in onCreate, so a listener added to
        // any other view falls through with no effect.
        if ( view == backButton) {
            onBackPressed( ) ;
        } else if ( view == debitTab) {
            debitTab.setTextColor( getResources().getColor( R.color.white)) ;
            creditTab.setTextColor( getResources().getColor( R.color.text_deep_gray)) ;

            debitTabLine.setBackgroundColor(getResources().getColor(R.color.selected_blue));
            creditTabLine.setBackgroundColor(getResources().getColor(R.color.title_green));

            cardPasswordLayout.setVisibility( View.GONE) ;
            bankBranchLayout.setVisibility(View.VISIBLE);
            expiryLayout.setVisibility(View.VISIBLE);

            bankSelector.setText("选择开户银行") ;

            accountType = 0 ;
        } else if ( view == creditTab) {
            debitTab.setTextColor( getResources().getColor( R.color.text_deep_gray)) ;
            creditTab.setTextColor( getResources().getColor(R.color.white)) ;

            debitTabLine.setBackgroundColor(getResources().getColor(R.color.title_green));
            creditTabLine.setBackgroundColor(getResources().getColor(R.color.selected_blue));

            cardPasswordLayout.setVisibility( View.VISIBLE) ;
            bankBranchLayout.setVisibility(View.GONE);
            expiryLayout.setVisibility(View.GONE);

            bankSelector.setText("选择开户银行") ;
            accountType = 1 ;
        } else if ( view == smsCodeButton) {
            // The timer and countdown behaviour belong to TimerButton; this only starts the SMS
            // request.
            requestSmsCode(UserInfo.MOBILE);
        } else if ( view == submitButton) {
            // Checks run top to bottom and the first failure shows one toast and returns, so a
            // user fixes one field per tap.
            if ( Common.isNullOrEmpty( nameInput.getText().toString())) {
                showToast("请输入您的真实姓名");
                return;
            } else if( !Common.isChineseName( nameInput.getText().toString())) {
                showToast("姓名不正确，请重新输入");
                return;
            }

            if ( Common.isNullOrEmpty( idCardInput.getText().toString())) {
                showToast("请输入您的身份证");
                return;
            } else if( Common.veryfyCerID( idCardInput.getText().toString()).length() != 0) {
                showToast("身份证号码不正确，请重新输入");
                return;
            }

            if ( Common.isNullOrEmpty(cardNoInput.getText().toString())) {
                showToast("请输入银行卡号");
                return;
            }

            String bankName = bankSelector.getText().toString();
            // The placeholder counts as no selection, as does an empty label.
            if ( Common.isNullOrEmpty( bankName) || bankName.equals( "选择开户银行")) {
                showToast( "请选择开户银行");
                return;
            }

            // Only the inputs for the current accountType are checked; the hidden ones may hold
            // anything.
            if ( accountType == 0) {	//贷记卡
                if ( Common.isNullOrEmpty( cvn2Input.getText().toString())) {
                    showToast( "请输入CVN2");
                    return;
                }

                // The required lengths, 3 for CVN2 and 6 for the password, match the min and max
                // lengths set in initSecureInputs.
                if( cvn2Input.getText().toString().length() != 3) {
                    showToast( "CVN2不正确，请重新输入");
                    return;
                }
            } else if ( accountType == 1) { //借记卡
                if ( Common.isNullOrEmpty( cardPasswordInput.getText().toString())) {
                    showToast("请输入银行卡密码");
                    return;
                }

                if( cardPasswordInput.getText().toString().length() != 6) {
                    showToast( "输入的密码有误，请重新输入");
                    return;
                }
            }

            // The masked prefill with "*" would fail isPhoneNum if it were ever placed here, since
            // the phone field is checked as typed.
            if ( Common.isNullOrEmpty( phoneInput.getText().toString())) {
                showToast("请输入银行预留手机号");
                return;
            } else if( !Common.isPhoneNum( phoneInput.getText().toString())) {
                showToast("手机号码不正确，请重新输入");
                return;
            }

            if ( Common.isNullOrEmpty( smsCodeInput.getText().toString())) {
                showToast("请输入短信验证码");
                return;
            } else if( smsCodeInput.getText().toString().length() != 6) {
                showToast("短信验证码不正确，请重新输入");
                return;
            }

            // Submission does not happen here; the flow continues through the common-info request.
            fetchCommonInfo( ) ;
        } else if ( view == bankSelector) { //银行选择的禁用
            // With accountType 0 and an empty bankList, for example before the bank list reply
            // arrives, the tap is ignored.
            if ( accountType == 0) {
                // 贷记卡, 银行列表没有加载出来，点击无效
                if ( bankList == null || bankList.size() == 0) {
                    return;
                }
            }

            if ( accountType == 0) {
                bankDialog.show();
            }

            // With accountType 1 the branch dialog opens only when branchList has entries;
            // otherwise nothing happens.
            if ( accountType == 1) {
                if ( branchList != null && branchList.size() != 0) {
                    branchDialog.show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_va_realname_auth);

        TextView title = (TextView) findViewById( R.id.title_string ) ;
        title.setText("实名认证");

        backButton = (ImageView) findViewById( R.id.title_back_btn ) ;    //返回按钮
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener( this ) ;

        //交易方式选择
        debitTab = (Button) findViewById(R.id.real_auth_debit_tab);
        debitTab.setOnClickListener( this ) ;

        creditTab = (Button) findViewById(R.id.real_auth_credit_tab);
        creditTab.setOnClickListener( this ) ;

        debitTabLine =(ImageView) findViewById(R.id.real_auth_debit_line);
        creditTabLine =(ImageView) findViewById(R.id.real_auth_credit_line);

        //输入控件
        nameInput =(EditText) findViewById(R.id.real_auth_name);
        // The real name is shown unmasked; it triggers the "*" substitution in submit only if the
        // stored name itself contains one.
        if ( !Common.isNullOrEmpty(UserInfo.REALNAME)) {
            nameInput.setText(UserInfo.REALNAME);
        }

        idCardInput =(EditText) findViewById(R.id.real_auth_id_card);
        if ( !Common.isNullOrEmpty(UserInfo.CERTNO)) {
            // The masked text from changeCertID is what the user sees; because it contains "*",
            // submit sends UserInfo.CERTNO unless the user retypes the number.
            idCardInput.setText(Common.changeCertID(UserInfo.CERTNO));
        }

        bankSelector = (TextView) findViewById(R.id.real_auth_card_bank);
        bankSelector.setOnClickListener(this);

        // Both dropdowns inflate the same layout and differ only in their list, adapter and click
        // listener.
        bankDialog = new Dialog(this, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_va_dropdown, null, false);

        ListView list = (ListView) view.findViewById( R.id.dialog_list) ;

        list.setOnItemClickListener( new BankListItemClickListener( this )) ;
        // The bank dialog lists bankList and the branch dialog lists branchList, which matches the
        // accountType checks in the selector click.
        bankAdapter = new TextItemAdapter( this, bankList) ;
        list.setAdapter(bankAdapter);

        bankDialog.setContentView(view);

        branchDialog = new Dialog(this, R.style.MyDialog);
        LayoutInflater inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View branchView = inf.inflate(R.layout.dialog_va_dropdown, null, false);

        ListView branchListView = (ListView) branchView.findViewById( R.id.dialog_list) ;

        branchListView.setOnItemClickListener( new CardListItemClickListener( this )) ;
        branchAdapter = new TextItemAdapter( this, branchList) ;
        branchListView.setAdapter(branchAdapter);

        branchDialog.setContentView(branchView);

        cardNoInput = (EditText) findViewById(R.id.real_auth_card_no);
        // The watcher formats the number with spaces while typing, which is why submit removes
        // them.
        cardNoInput.addTextChangedListener(new CardNumberFormatWatcher(cardNoInput));

        cardPasswordLayout = (LinearLayout) findViewById( R.id.real_auth_card_passwd_layout);
        bankBranchLayout = (LinearLayout) findViewById( R.id.dictate_buy_zhaiquan_layout);
        expiryLayout = (LinearLayout) findViewById( R.id.real_auth_credit_expire_layout);
        expiryYearSpinner = (Spinner) findViewById( R.id.real_auth_credit_expire_year);
        expiryMonthSpinner = (Spinner) findViewById( R.id.real_auth_credit_expire_month);
        bankTypeLayout = (LinearLayout) findViewById( R.id.real_auth_credit_bank_layout);

        cardPasswordInput = (SAEditText) findViewById(R.id.real_auth_card_passwd);
        cvn2Input = (SAEditText) findViewById(R.id.real_auth_credit_cvn2);
        phoneInput = (EditText) findViewById(R.id.real_auth_card_phone);
        smsCodeInput = (EditText) findViewById(R.id.common_sms_code);

        smsCodeButton = (TimerButton) findViewById(R.id.common_get_sms_code);
        smsCodeButton.setOnClickListener( this ) ;

        submitButton = (Button) findViewById(R.id.real_auth_submit);    //提交按钮
        submitButton.setOnClickListener( this ) ;

        // The starting state is the same as tapping debitTab: password hidden, branch and expiry
        // shown, accountType 0.
        cardPasswordLayout.setVisibility( View.GONE) ;
        bankBranchLayout.setVisibility(View.VISIBLE);
        expiryLayout.setVisibility(View.VISIBLE);

        accountType = 0 ;

        //安全键盘相关事项
        initSecureInputs();

        //获取银行等情况
        loadBankList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SAEditFlag suppresses the clearInput() calls for a single resume and is then always cleared.
        if (!SAEditFlag) {
            // Clearing on resume drops any secure input typed before the activity was paused.
            cardPasswordInput.clearInput();
            cvn2Input.clearInput();
        }
        SAEditFlag = false;
    }
}
