/*
 * Runs the bank-card binding screen: the user picks credit or debit mode, picks a bank from a
 * server-supplied list, and enters card, phone and security details. onCreate builds the views and
 * two bank dialogs, starts in credit mode, sets up the secure keyboards and requests the bank
 * list. onClick switches modes, validates input before an SMS code is requested or checked, and
 * opens the bank dialog for the current mode. The cardMode field is shared by validation, the
 * dialogs and both request builders, and decides which fields are sent. Network work runs through
 * InfoTask or CommonInfoTask, each given one of the ICallBack fields, which receives its result.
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

import com.sa.isecurity.plugin.KeyboardConfig;
import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.lanberix.chinaums.adapter.TextItemAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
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

/**
 * Activity that is its own click listener; onClick tells the source apart by comparing the view
 * against the stored fields, so each clickable view has to be kept in a field.
 */
public class POSPassportBindCard extends BasicActivity implements View.OnClickListener {
    //Views
    private ImageView backImage;

    private Button creditTab;
    private Button debitTab;
    private TextView merchantNameText;
    private TextView terminalNoText;
    /**
     * May hold spaces inserted by CardNumberFormatWatcher, so every reader in this class strips
     * spaces before checking or sending the number.
     */
    EditText cardNumberInput;
    private EditText phoneInput;
    /**
     * Its text doubles as the chosen bank's name: validateInput treats empty text or the
     * placeholder 选择开户银行 as no choice, and submitDebitBind sends the text as bankName.
     */
    TextView bankSelectView;
    EditText smsCodeInput;
    TimerButton sendCodeButton;
    private Button submitButton;

    private LinearLayout debitOnlyLayout;
    private LinearLayout creditOnlyLayout;
    private LinearLayout commonLayout;

    private ImageView creditTabIndicator;
    private ImageView debitTabIndicator;

    SAEditText passwordInput;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    SAEditText cvn2Input;

    /**
     * Null at start; submitDebitBind sends whatever it holds as bankCode.
     */
    String selectedBankCode = null;

    //1 debit, 0 credit
    int cardMode = 0;

    /**
     * The local ListView named bankList in onCreate shadows this field, so onCreate never touches
     * this list.
     */
    ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();
    TextItemAdapter creditBankAdapter;
    TextItemAdapter debitBankAdapter;
    /**
     * Backing lists for the two dialog adapters; onClick opens a dialog only while its list is
     * non-empty.
     */
    ArrayList<BankInfo> creditBankList = new ArrayList<BankInfo>();
    ArrayList<BankInfo> debitBankList = new ArrayList<BankInfo>();
    Dialog creditBankDialog;
    Dialog debitBankDialog;

    String pendingToken;
    /**
     * Sent as cardCvn2 in credit mode by both submit methods.
     */
    String accountId;
    /**
     * In debit mode, sent as accountPIN by submitCreditBind and as remark by submitDebitBind.
     */
    String accountToken;
    /** 为true时onResume不清空安全输入框，只跳过一次 */
    boolean SAEditFlag;

    //初始化银行列表回调
    ICallBack initCallback = new BindCardCallback(POSPassportBindCard.this);
    /**
     * The ICallBack fields in these pairs are the ones handed to tasks: initCallback by
     * queryBankList, accountCallback by requestSmsCode, smsCallback by verifySmsCode, bindCallback
     * by submitCreditBind and submitCallback by submitDebitBind.
     */
    IUpdateData updateCallback = new BindCardListUpdater(POSPassportBindCard.this);

    //发送验证码回调
    ICallBack accountCallback = new BindCardDataCallback(POSPassportBindCard.this);
    IUpdateData bankListCallback = new BindCardSmsUpdater(POSPassportBindCard.this);

    //校验验证码回调
    ICallBack smsCallback = new BindCardStatusCallback(POSPassportBindCard.this);
    public IUpdateData sendCallback = new BindCardRealNameUpdater(POSPassportBindCard.this);

    //银行卡验证回调
    ICallBack bindCallback = new BindCardVerifyCallback(POSPassportBindCard.this);
    IUpdateData bankUpdateCallback = new BindCardBankVerifyUpdater(POSPassportBindCard.this);

    //提交绑定回调
    ICallBack submitCallback = new BindCardAccountCallback(POSPassportBindCard.this);
    IUpdateData cityUpdateCallback = new BindCardResultUpdater(POSPassportBindCard.this);

    /**
     * 输入验证
     *
     * @return 输入是否有效
     */
    private Boolean validateInput(){
        // Checks run in a fixed order: bank, card number, CVN2 (credit only), then phone; the
        // first failure shows a toast and returns false, so later fields are not checked.
        String bankName = bankSelectView.getText().toString();
        if(!Common.isNullOrEmpty(bankName) && !bankName.equals(
                "选择开户银行")){
            if(Common.isNullOrEmpty(cardNumberInput.getText().toString())){
                showToast("请输入银行卡号");
                return false;
            } else{
                // Only the length is checked, not the characters; e.g. "6222 0212 3456 7890"
                // becomes 16 characters and passes, while 13 or 20 characters fail.
                String cardNumber = cardNumberInput.getText().toString().replace(" ", "");
                if(cardNumber.length() < 14 || cardNumber.length() > 19){
                    Toast.makeText(POSPassportBindCard.this, "银行卡号格式有误", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Only credit mode (0) checks CVN2; in debit mode the field is not read here. An
                // empty field gets its own message before the exact-length test.
                if(cardMode == 0){
                    if(Common.isNullOrEmpty(cvn2Input.getText().toString())){
                        showToast("请输入信用卡CVN2");
                        return false;
                    }
                    if(cvn2Input.getText().toString().length() != 3){
                        showToast("信用卡CVN2长度不是3位，请重新输入");
                        return false;
                    }
                }



                if(Common.isNullOrEmpty(phoneInput.getText().toString())){
                    showToast("请输入银行卡预留的手机号码");
                    return false;
                } else{
                    if(!Common.isPhoneNum(phoneInput.getText().toString())){
                        Toast.makeText(POSPassportBindCard.this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                // Reaching here means bank, card number, CVN2 where needed and phone all passed;
                // the SMS code is checked separately in onClick.
                return true;
            }
        } else{
            showToast("请选择开户银行");
            return false;
        }
    }

    /**
     * 提交银行卡验证
     */
    final void submitCreditBind(){
        // 银行卡验证请求
        CardVerifyRequest request = new CardVerifyRequest();
        // Identity fields come from the static UserInfo values, not from this screen.
        request.userName = UserInfo.REALNAME;
        request.certType = UserInfo.CERTTYPE;

        request.certNo = UserInfo.CERTNO;
        request.smsCode = smsCodeInput.getText().toString();
        request.cardNo = cardNumberInput.getText().toString().replace(" ", "");
        // dcType is the reverse of cardMode's own values: cardMode 0 (credit) sends "1", cardMode
        // 1 (debit) sends "0".
        if(cardMode == 0){
            request.dcType = "1";// 卡类型
        } else{
            request.dcType = "0";// 卡类型
        }
        if(cardMode == 0){
            // cardCvn2 takes accountId rather than the CVN2 field text, and cardExpire carries the
            // selected province and city names joined together, encoded as UTF-8, triple-DES
            // encrypted with UserInfo.KEY_DESEDE_REPORT and hex-encoded.
            request.cardCvn2 = accountId;
            String province_city = (String) this.provinceSpinner.getSelectedItem()+(String) this.citySpinner.getSelectedItem();
            try {
                request.cardExpire = HexCodec.bytesToHex(CryptoFacade.tripleDesEncrypt(province_city.getBytes("UTF-8"), UserInfo.KEY_DESEDE_REPORT));
            } catch (Exception ex) {
                // On any encryption exception the error is only logged and cardExpire is left
                // unassigned; the request is still sent.
                LogUtil.log(this.getClass().getSimpleName() + ex.getMessage());
            }
        }else{
            // Debit mode sends empty CVN2 and expiry and puts accountToken in the PIN field.
            request.cardCvn2 = "";
            request.cardExpire = "";
            request.accountPIN = this.accountToken;
        }
        // The phone is sent as typed, without the '*' substitution that submitDebitBind and
        // requestSmsCode apply.
        request.cardPhone = phoneInput.getText().toString();

        // 发送HTTP请求
        InfoTask task = new InfoTask(POSPassportBindCard.this, true,
                this.bindCallback, true);
        // The result of this request is delivered to bindCallback.
        task.execute(new IGetInfo[]{request});
    }

    /**
     * 提交银行卡绑定
     */
    final void submitDebitBind(){
        // 银行卡绑定请求
        PosCardBindRequest request = new PosCardBindRequest();
        request.userCode = UserInfo.USER_NAME;
        request.userRealName = UserInfo.REALNAME;
        // The gender code is inverted for this request: "0" becomes "1", "1" becomes "0", and any
        // other value becomes "2".
        if(UserInfo.GENDER.equals("0")){
            request.userSex = "1";
        } else if(UserInfo.GENDER.equals("1")){
            request.userSex = "0";
        } else{
            request.userSex = "2";
        }
        request.idType = UserInfo.CERTTYPE;
        request.idNo = UserInfo.CERTNO;
        request.bankCode = selectedBankCode;
        request.bankName = bankSelectView.getText().toString();// 银行名称
        request.bankCardNo = cardNumberInput.getText().toString().replace(" ", "");// 卡号
        // Same mapping as dcType in submitCreditBind: cardMode 0 sends "1", cardMode 1 sends "0".
        if(cardMode == 0){
            request.debitCreditFlag = "1";// 卡类型
        } else{
            request.debitCreditFlag = "0";// 卡类型
        }
        // The credit branch builds cardCvn2 and cardExpire exactly as submitCreditBind does, with
        // an empty remark; the debit branch carries accountToken in remark instead of a PIN field.
        if(cardMode == 0){
            request.cardCvn2 = accountId;
            String province_city = (String) this.provinceSpinner.getSelectedItem()+(String) this.citySpinner.getSelectedItem();
            try {
                request.cardExpire = HexCodec.bytesToHex(CryptoFacade.tripleDesEncrypt(province_city.getBytes("UTF-8"), UserInfo.KEY_DESEDE_REPORT));
            } catch (Exception ex) {
                LogUtil.log(this.getClass().getSimpleName() + ex.getMessage());
            }
            request.remark = "";
        }else{
            request.remark = this.accountToken;
            request.cardCvn2 = "";
            request.cardExpire = "";
        }
        // A phone field containing '*' holds a masked number, so the full number is taken from
        // UserInfo.MOBILE. The same rule applies in requestSmsCode.
        if(phoneInput.getText().toString().contains("*")){
            request.cardPhone = UserInfo.MOBILE;// 手机号码
        } else{
            request.cardPhone = phoneInput.getText().toString();// 手机号码
        }
        // 发送HTTP请求
        InfoTask task = new InfoTask(POSPassportBindCard.this, true,
                submitCallback, true);
        // The result of this request is delivered to submitCallback rather than bindCallback.
        task.execute(new IGetInfo[]{request});
    }

    /**
     *  初始化查询银行列表
     */
    public void queryBankList(){
        // 向服务器请求银行列表
        CardSupportRequest request = new CardSupportRequest();
        // Fixed query values; nothing from the screen is sent, so the same request runs on every
        // onCreate.
        request.cardType = "2";
        request.suptFun = "00";
        // 发送HTTP请求
        InfoTask task = new InfoTask(POSPassportBindCard.this, true,
                this.initCallback, true);
        task.execute(new IGetInfo[]{request});
    }

    /**
     * 发送短信验证码
     */
    public void requestSmsCode(String msg){
        // The msg argument is not read; the mobile number comes only from the phone field or
        // UserInfo.MOBILE.
        AuthMessageSendRequest request = new AuthMessageSendRequest();
        if(phoneInput.getText().toString().contains("*")){
            request.mobile = UserInfo.MOBILE;
        } else{
            request.mobile = phoneInput.getText().toString();
        }

        CommonInfoTask task = new CommonInfoTask(POSPassportBindCard.this,
                false, this.accountCallback);
        // The reply is delivered to accountCallback.
        task.execute(new IGetCommonInfo[]{request});

    }

    /**
     * 验证短信验证码
     */
    public void verifySmsCode(){
        // The request carries no fields from the screen, not even the typed SMS code; what happens
        // next depends on smsCallback.
        RequestTimestamp request = new RequestTimestamp();
        CommonInfoTask task = new CommonInfoTask(POSPassportBindCard.this,
                false, true, this.smsCallback);
        task.execute(new IGetCommonInfo[]{request});
    }

    /**
     * Sets up the secure keyboards for the six-digit password and the three-digit CVN2. Both
     * fields encrypt with the hex form of UserInfo.KEY_DESEDE_REPORT, the work key used for the region.
     */
    protected void initSecureInputs(){
        //初始化安全键盘
        KeyboardConfig config = new KeyboardConfig();
        // One KeyboardConfig serves both fields: textColor, keyboardType, popup and fullScreen set
        // here apply to both, and only the name and length bounds change before the second
        // initKeyboard call.
        config.textColor = Color.BLACK;
        config.keyboardType = 2;
        config.popup = true;// 设置键盘是否使用弹出式
        config.fullScreen = false;// 整个键盘是否用于全屏输入
        config.keyboardName = POSPassportBindCard.class
                .getSimpleName() + "password";
        config.maxLength = 6;// 最大长度
        config.minLength = 6;// 最小长度

        this.passwordInput.initKeyboard(config);
        this.passwordInput.setEncryptKey(HexCodec.bytesToHex(UserInfo.KEY_DESEDE_REPORT));
        // Each field gets its own keyboard name built from the class name plus a suffix, so the
        // two keyboards do not share a name.
        config.keyboardName = POSPassportBindCard.class
                .getSimpleName() + "cvn2";
        config.maxLength = 3;// 最大长度
        config.minLength = 3;// 最小长度
        this.cvn2Input.initKeyboard(config);
        this.cvn2Input.setEncryptKey(HexCodec.bytesToHex(UserInfo.KEY_DESEDE_REPORT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout first, since every findViewById below depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_bind);

        //标题栏
        ((TextView) findViewById(R.id.title_text)).setText("绑定银行卡");

        backImage = (ImageView) findViewById(R.id.title_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        //界面元素
        creditTab = (Button) findViewById(R.id.credit_tab);
        creditTab.setOnClickListener(this);
        debitTab = (Button) findViewById(R.id.debit_tab);
        debitTab.setOnClickListener(this);
        creditTabIndicator = (ImageView) findViewById(R.id.credit_tab_indicator);
        debitTabIndicator = (ImageView) findViewById(R.id.debit_tbn_indicator);

        merchantNameText = (TextView) findViewById(R.id.merchant_text);
        // The merchant and terminal labels keep their layout text unless this check passes. The
        // terminal label shows UserInfo.CERTNO in masked form.
        if(!Common.isNullOrEmpty(UserInfo.REALNAME)){
            merchantNameText.setText(UserInfo.REALNAME);
        }
        terminalNoText = (TextView) findViewById(R.id.terminal_text);
        if(!Common.isNullOrEmpty(UserInfo.CERTNO)){
            terminalNoText.setText(Common.changeCertID(UserInfo.CERTNO));
        }

        // 选择开户银行对话框
        bankSelectView = (TextView) findViewById(R.id.select_bank);
        bankSelectView.setOnClickListener(this);
        // 初始化银行选择对话框
        creditBankDialog = new Dialog(POSPassportBindCard.this, R.style.MyBoardDialog);
        LayoutInflater creditInflater = (LayoutInflater) POSPassportBindCard.this.getSystemService(POSPassportBindCard.this.LAYOUT_INFLATER_SERVICE);
        View bankView = creditInflater.inflate(R.layout.dialog_text_list, null, false);

        // Local name shadows the bankList field; only the view is configured here.
        ListView bankList = (ListView) bankView.findViewById(R.id.text_list);
        bankList.setOnItemClickListener(new BindCardTypeClickListener(POSPassportBindCard.this));
        this.creditBankAdapter = new TextItemAdapter(POSPassportBindCard.this,
                creditBankList);
        bankList.setAdapter(creditBankAdapter);
        creditBankDialog.setContentView(bankView);

        // 初始化银行选择对话框
        debitBankDialog = new Dialog(POSPassportBindCard.this, R.style.MyBoardDialog);
        LayoutInflater debitInflater = (LayoutInflater) POSPassportBindCard.this.getSystemService(POSPassportBindCard.this.LAYOUT_INFLATER_SERVICE);
        View debitBankView = debitInflater.inflate(R.layout.dialog_text_list, null, false);

        ListView debitBankListView = (ListView) debitBankView.findViewById(R.id.text_list);
        debitBankListView.setOnItemClickListener(new BindCardBankClickListener(POSPassportBindCard.this));
        this.debitBankAdapter = new TextItemAdapter(POSPassportBindCard.this,
                debitBankList);
        debitBankListView.setAdapter(debitBankAdapter);
        debitBankDialog.setContentView(debitBankView);

        // 银行卡号
        cardNumberInput = (EditText) findViewById(R.id.card_no_input);
        // The watcher is attached to the same field it formats, which is why every reader strips
        // spaces before use.
        cardNumberInput.addTextChangedListener(new CardNumberFormatWatcher(cardNumberInput));

        debitOnlyLayout = (LinearLayout) findViewById(R.id.debit_only_layout);
        creditOnlyLayout = (LinearLayout) findViewById(R.id.credit_only_layout);
        commonLayout = (LinearLayout) findViewById(R.id.common_layout);

        // 信用卡专属参数
        citySpinner = (Spinner) findViewById(R.id.city_select);
        provinceSpinner = (Spinner) findViewById(R.id.province_select);

        //口令
        passwordInput = (SAEditText) findViewById(R.id.pw_input);
        cvn2Input = (SAEditText) findViewById(R.id.cvn2_input);

        //银行预留手机号
        phoneInput = (EditText) findViewById(R.id.phone_no_input);

        //手机验证码
        smsCodeInput = (EditText) findViewById(R.id.sms_code_input);
        sendCodeButton = (TimerButton) findViewById(R.id.get_code_btn);
        sendCodeButton.setOnClickListener(this);

        //提交按钮
        submitButton = (Button) findViewById(R.id.next_btn);
        submitButton.setOnClickListener(this);

        //默认信用卡
        debitOnlyLayout.setVisibility(View.GONE);
        creditOnlyLayout.setVisibility(View.VISIBLE);
        commonLayout.setVisibility(View.VISIBLE);
        cardMode = 0;
        // Keyboards are set up before the user can type, and the bank list request goes out last,
        // once the dialogs and adapters exist.
        this.initSecureInputs();

        this.queryBankList();
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the view against a stored field, so a view not stored in a field
        // falls through and is ignored.
        if(v == backImage) {
            onBackPressed();
        } else if(v == creditTab){
            creditTab.setTextColor(getResources().getColor(R.color.bk_indicator_red));
            debitTab.setTextColor(getResources().getColor(R.color.orange_bk));
            creditTabIndicator.setBackgroundColor(getResources().getColor(R.color.red_indicator));
            debitTabIndicator.setBackgroundColor(getResources().getColor(R.color.orange_bk_indicator));

            debitOnlyLayout.setVisibility(View.GONE);
            creditOnlyLayout.setVisibility(View.VISIBLE);
            commonLayout.setVisibility(View.VISIBLE);
            // Switching tabs resets the bank text to the placeholder, so validateInput fails until
            // a bank is picked from the new mode's dialog; other typed fields keep their text.
            bankSelectView.setText("选择开户银行");

            cardMode = 0;
        } else if(v == debitTab){
            creditTab.setTextColor(getResources().getColor(R.color.orange_bk));
            debitTab.setTextColor(getResources().getColor(R.color.bk_indicator_red));
            creditTabIndicator.setBackgroundColor(getResources().getColor(R.color.orange_bk_indicator));
            debitTabIndicator.setBackgroundColor(getResources().getColor(R.color.red_indicator));

            // In debit mode both the credit-only and common sections are hidden and only the debit
            // section shows.
            debitOnlyLayout.setVisibility(View.VISIBLE);
            creditOnlyLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.GONE);
            bankSelectView.setText("选择开户银行");

            cardMode = 1;
        } else if(v == sendCodeButton){
            // The SMS code is only requested after the same checks that submission uses have
            // passed.
            if(this.validateInput()){
                this.requestSmsCode(UserInfo.MOBILE);
            }
        } else if (v == submitButton) {
            if(this.validateInput()){
                if(Common.isNullOrEmpty(smsCodeInput.getText().toString())){
                    showToast("请输入短信验证码");
                } else{
                    // The code must be exactly 6 characters; e.g. "12345" is rejected with a
                    // toast, while "123456" moves on to verifySmsCode.
                    if(smsCodeInput.getText().toString().length() != 6){
                        showToast("短信验证码长度不是6位，请重新输入");
                    } else{
                        // 验证短信验证码
                        this.verifySmsCode();
                    }
                }
            }
        } else if(v == bankSelectView){
            // The two checks are separate ifs, but cardMode is only ever set to 0 or 1 in this
            // class, so at most one dialog opens; with an empty list the tap does nothing and
            // shows no message.
            if(cardMode == 0) {
                if (creditBankList != null && creditBankList.size() != 0) {
                    creditBankDialog.show();
                }
            }
            if(cardMode == 1){
                if (debitBankList != null && debitBankList.size() != 0) {
                    // 显示发卡银行对话框
                    debitBankDialog.show();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Only delegates to the base class; no state is saved here.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing runs on every resume, including the first one after onCreate, unless the flag
        // is set; resetting the flag afterwards limits each setting to a single skip.
        if(!this.SAEditFlag){
            this.passwordInput.clearInput();
            this.cvn2Input.clearInput();
        }
        this.SAEditFlag = false;
    }
}
