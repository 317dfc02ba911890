/*
 * Confirms a payment made with a bank card: it shows a summary of the card and shows only the
 * input rows that the requiredFactor codes ask for. It then asks for an SMS code, checks the
 * entered values in a fixed order and, when all pass, sends a timestamp request. onCreate must run
 * first, because it loads the intent extras into fields. The static helpers then read those
 * fields, together with values the user entered, through their confirm argument. They use them to
 * build a dynamic-engine payment, a quick-pay, a prepare-pay or a third-party request, or to show
 * result dialogs. Each network task reports back to one of the callback objects declared at the
 * end of the class, and each of those objects holds this activity.
 */
package com.chinaums.activity;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.dynamicengine.PaymentRequest;
import cn.welbera.ui.CustomDatePicker;
import cn.welbera.ui.TimerButton;
import cn.welbera.util.DialogUtil;

import com.chinaums.findpaypwd.ActivityHomeFindPayPwd;
import com.chinaums.thirdbiz.quickpay.request.QuickPayRequest;
import com.chinaums.thirdbiz.quickpay.request.ThirdPayRequest;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.MySupportCardActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestNewCardSMSVerify;
import com.welbera.chinaums.user.request.RequestQuickPayPreparePay;
import com.welbera.chinaums.user.request.RequestQuickPaySMSVerify;

import java.io.UnsupportedEncodingException;

/**
 * A single onClick dispatches every tappable view by its id, so each view needs
 * setOnClickListener(this) in onCreate before its case below can run.
 */
public class ActivityNewCardPayConfirm extends BasicActivity implements
        View.OnClickListener {

    /**
     * 获取短信验证码按钮
     */
    TimerButton smsCodeButton;

    /**
     * 短信验证码输入框
     */
    EditText smsCodeEdit;

    /**
     * 持卡人姓名
     */
    EditText usernameEdit;

    /**
     * 持卡人身份证输入框
     */
    private EditText certIdEdit;

    /**
     * 银行预留手机号码输入框
     */
    private EditText phoneNumEdit;

    /**
     * 密码输入框
     */
    PEEditText cardPwdEdit;

    /**
     * 有效期
     */
    TextView validateTimeText;

    /**
     * cvn2
     */
    PEEditText cvn2Edit;

    /**
     * 密码部分的Label
     */
    private TextView cardPwdLabel;

    /**
     * 下一步
     */
    private Button nextButton;

    /**
     * 选择卡按钮
     */
    private Button selectCardButton;

    /**
     * 支持的卡种列表
     */
    private TextView supportCardListText;

    /**
     * 银行卡信息
     */
    private TextView cardNoText;

    /**
     * 手机号码
     */
    private TextView phoneNumText;

    // 以下是要检测显示位置的upline
    /**
     * 证件号码上面的线
     */
    private View certIdUpline;

    /**
     * 手机号码上面的线
     */
    private View phoneNumUpline;

    /**
     * 短信验证码输入框上面的线
     */
    private View smsVerifyUpline;

    /**
     * 有效期上面的线
     */
    private View validateTimeUpline;

    /**
     * cvn2上面的线
     */
    private View cvn2Upline;

    /**
     * 密码部分上面的线
     */
    private View cardPwdUpline;

    /**
     * These three extras are forwarded unchanged to MySupportCardActivity when the supported-card
     * list is tapped. Each defaults to an empty string when the extra is absent.
     */
    private String pageFrom; // 卡种列表额外字段
    private String businessType; // 卡种列表额外字段
    private String supportCardType; // 卡种列表额外字段
    /**
     * 支付渠道
     */
    String payChannel;

    /**
     * 必要要素
     */
    String requiredFactor;

    /**
     * 可选要素
     */
    String optionalFactor;

    /**
     * dc-key
     */
    String dcKey;

    /**
     * 呼叫流程
     */
    String callFlow;

    /**
     * 订单号
     */
    String orderId;

    /**
     * 金额
     */
    String amount;

    /**
     * 银行卡号码
     */
    String cardNo;

    /**
     * 卡开户行名称
     */
    private String bankName;

    /**
     * 银行卡类型：0或d为借记卡，1或c为信用卡
     */
    String cardType;

    /**
     * 银行预留手机号码
     */
    String phoneNum;

    /**
     * 持卡人身份证
     */
    String certId;

    /**
     * 密码
     */
    String cardPwd;

    /**
     * cvn2
     */
    String cvn2;

    /**
     * 有效期
     */
    String expiDate;

    /**
     * 不支持银行卡的时候所展示的视图
     */
    private LinearLayout notSupportLayout;

    /**
     * 银行卡部分视图
     */
    private LinearLayout bankCardInfoLayout;

    /**
     * 必要要素：持卡人姓名
     */
    private RelativeLayout userNameLayout;

    /**
     * 必要要素：持卡人身份证
     */
    private RelativeLayout certIdLayout;

    /**
     * 必要要素：银行预留手机号
     */
    private RelativeLayout phoneNumLayout;

    /**
     * 必要要素：短信验证码
     */
    private LinearLayout smsVerifyLayout;

    /**
     * 必要要素：卡有效期
     */
    private LinearLayout validateTimeLayout;

    /**
     * 必要要素：卡CVN2
     */
    private LinearLayout cvn2Layout;

    /**
     * 必要要素：卡密码
     */
    private LinearLayout cardPwdLayout;

    /**
     * 手机号码提示
     */
    private LinearLayout phoneNumPromptLayout;

    /**
     * 交易参数中的data数组
     */
    String[] dataArray;

    /**
     * data数组的第一项
     */
    String firstData;

    /**
     * 返回图标
     */
    private ImageView returnImage;

    /**
     * 标题文本
     */
    private TextView titleText;

    /**
     * 交易参数
     */
    Bundle extraData;
    /**
     * 是否只支持借记卡
     */
    private boolean isOnlyDebitCard = false;
    /**
     * Kept as a field after onCreate reads it. The support-card case in onClick declares a local
     * of the same name, which hides this field inside that case.
     */
    private Intent intent;
    /**
     * Compared with "0" to choose between the not-supported layout and the card input layout. Any
     * other value, including "1", shows the input layout.
     */
    private String isSupport;

    /**
     * 忘记支付密码
     */
    private LinearLayout forgetPwdLayout;
    /**
     * 忘记支付密码文案
     */
    private TextView forgetPwdText;

    /**
     * 进度框
     */
    ProgressDialog progressDialog;

    /**
     * Decides whether the forgot-password link is shown. It is an empty string when the data
     * bundle has no bizCode key.
     */
    private String bizCode;

    /**
     * When true, the screen uses payment-password wording, the quick-pay SMS request and the
     * prepare-pay flow, and it reads amount and bankCode from the intent.
     */
    boolean isFromQuickPay = false;
    /**
     * Read from the "isPayCenter" extra. Only when it is true are merchantId and merOrderId copied
     * out of the data bundle.
     */
    boolean isPayCenter2 = false;
    /**
     * Read from the data bundle, not from the intent, with a default of false.
     */
    boolean isThirdPay;

    /**
     * bankCode is filled only for quick pay. merchantId and merOrderId are filled only for the
     * pay-center case. Otherwise they stay null, and the quick-pay and third-pay requests copy
     * them as null.
     */
    String bankCode;
    String merchantId;
    String merOrderId;

    /**
     * Both secure fields are reset before super.onDestroy(), so the views are still present when
     * they are cleared.
     */
    @Override
    protected void onDestroy() {
        SecureEditTextHelper.resetEditText(cardPwdEdit);
        SecureEditTextHelper.resetEditText(cvn2Edit);
        super.onDestroy();
    }

    /**
     * Runs in three steps: it binds the views, it loads the extras into fields, and it sets which
     * rows are visible. The helpers and onClick read these fields later, so they must not run
     * before this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.chinaums_newcardpay_confirm);

        returnImage = (ImageView) findViewById(R.id.uptl_return);
        titleText = (TextView) findViewById(R.id.uptl_title);
        returnImage.setVisibility(View.VISIBLE);
        returnImage.setOnClickListener(this);
        titleText.setText("支付中心");

        notSupportLayout = (LinearLayout) findViewById(R.id.layoutnotsupport);
        selectCardButton = (Button) findViewById(R.id.btn_selectcard);
        selectCardButton.setOnClickListener(this);
        supportCardListText = (TextView) findViewById(R.id.tvsupportcardlist);
        supportCardListText.setOnClickListener(this);
        bankCardInfoLayout = (LinearLayout) findViewById(R.id.input_bankcardinfo_all_layout);
        userNameLayout = (RelativeLayout) findViewById(R.id.newcard_payconfirm_input_cardinfo_username_layout);
        certIdLayout = (RelativeLayout) findViewById(R.id.newcard_payconfirm_input_cardinfo_certid_layout);
        phoneNumLayout = (RelativeLayout) findViewById(R.id.newcard_payconfirm_input_cardinfo_phonenum_layout);
        smsVerifyLayout = (LinearLayout) findViewById(R.id.newcardpay_smsverify_layout);
        validateTimeLayout = (LinearLayout) findViewById(R.id.newcard_payconfirm_input_cardinfo_validatetime_layout);
        cvn2Layout = (LinearLayout) findViewById(R.id.newcard_payconfirm_input_cardinfo_cardcvn2_layout);
        cardPwdLayout = (LinearLayout) findViewById(R.id.newcard_payconfirm_input_cardinfo_cardpwd_layout);
        cardPwdEdit = (PEEditText) findViewById(R.id.newcard_payconfirm_input_cardinfo_cardpwd);
        cardPwdLabel = (TextView) findViewById(R.id.newcard_payconfirm_input_cardinfo_cardpwd_text);
        phoneNumPromptLayout = (LinearLayout) findViewById(R.id.phoneNum_prompt_layout);
        usernameEdit = (EditText) findViewById(R.id.newcard_payconfirm_input_cardinfo_username);
        certIdEdit = (EditText) findViewById(R.id.newcard_payconfirm_input_cardinfo_certid);
        phoneNumEdit = (EditText) findViewById(R.id.newcard_payconfirm_input_cardinfo_phonenum_edit);
        smsCodeEdit = (EditText) findViewById(R.id.newcardpay_smsverify_input_edit);
        smsCodeButton = (TimerButton) findViewById(R.id.newcardpay_smsverify_getcode_btn);
        validateTimeText = (TextView) findViewById(R.id.newcard_payconfirm_input_cardinfo_validatetime_text);
        cvn2Edit = (PEEditText) findViewById(R.id.newcard_payconfirm_input_cardinfo_cardcvn2_edit);
        nextButton = (Button) findViewById(R.id.newcard_payconfirm_verify_input_info_btn_next);
        cardNoText = (TextView) findViewById(R.id.tvcardNo);
        phoneNumText = (TextView) findViewById(R.id.tvphoneNum);
        certIdUpline = findViewById(R.id.newcard_payconfirm_input_cardinfo_certid_upline);
        phoneNumUpline = findViewById(R.id.newcard_payconfirm_input_cardinfo_phonenum_upline);
        smsVerifyUpline = findViewById(R.id.newcard_payconfirm_input_smsverify_upline);
        validateTimeUpline = findViewById(R.id.newcard_payconfirm_input_validatetime_upline);
        cvn2Upline = findViewById(R.id.newcard_payconfirm_input_cardcvn2_upline);
        cardPwdUpline = findViewById(R.id.newcard_payconfirm_input_cardpwd_upline);
        forgetPwdLayout = (LinearLayout) findViewById(R.id.quickpay_forgetpwd_layout);
        // Hidden by default. Only the bizCode check in the supported branch below can make it
        // visible again.
        forgetPwdLayout.setVisibility(View.GONE);
        forgetPwdText = (TextView) findViewById(R.id.quickpay_forgetpwd_text);
        forgetPwdText.setOnClickListener(this);
        smsCodeButton.setOnClickListener(this);
        validateTimeLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // 密码控件实例化
        SecureEditTextHelper.configureEditText(true, ActivityNewCardPayConfirm.class.getSimpleName()+"password", cardPwdEdit, ConstantDefine.N_CER, 8, true);
        // The password and CVN2 fields are both set up with ConstantDefine.N_CER, which is the
        // same value later passed to rsaEncrypt for the expiry date. Each field gets its own key,
        // made of the class's simple name plus "password" or "cvn2".
        SecureEditTextHelper.configureEditText(false, ActivityNewCardPayConfirm.class.getSimpleName()+"cvn2", cvn2Edit, ConstantDefine.N_CER, 8, true);

        // 获取必要要素
        intent = getIntent();
        isSupport = intent.getStringExtra("isSupport");
        // The "data" bundle is required: isThirdPay, bizCode and dataArray are read from it
        // directly. startDynamicEnginePay later indexes dataArray[0] and dataArray[1].
        extraData = intent.getBundleExtra("data");
        isThirdPay = extraData.getBoolean("isThirdPay", false);
        // containsKey with an empty-string fallback means bizCode is never null, so the
        // TextUtils.isEmpty test below is enough.
        bizCode = extraData.containsKey("bizCode") ? extraData.getString("bizCode") : "";
        dataArray = extraData.getStringArray("data");
        payChannel = intent.getStringExtra("payChannel");
        requiredFactor = intent.getStringExtra("requiredFactor");
        optionalFactor = intent.getStringExtra("optionalFactor");
        callFlow = intent.getStringExtra("callFlow");
        orderId = intent.getStringExtra("orderId");
        cardNo = intent.getStringExtra("cardNo");
        bankName = intent.getStringExtra("bankName");
        cardType = intent.getStringExtra("cardType");
        phoneNum = intent.getStringExtra("phoneNum");
        isOnlyDebitCard = intent.getBooleanExtra("isOnlyDebitCard", false);
        isFromQuickPay = intent.getBooleanExtra("isFromQuickPay", false);
        // Reads the same intent again through getIntent(). Its default of false leaves merchantId
        // and merOrderId null.
        isPayCenter2 = getIntent().getBooleanExtra("isPayCenter", false);
        if (isPayCenter2) {
            merchantId = extraData.containsKey("merchantId") ? extraData.getString("merchantId") : "";
            merOrderId = extraData.containsKey("merOrderId") ? extraData.getString("merOrderId") : "";
        }

        // hasExtra guards keep these three values non-null before they are put into the
        // support-card intent.
        pageFrom = intent.hasExtra("pageFrom") ? intent.getStringExtra("pageFrom") : "";
        businessType = intent.hasExtra("businessType") ? intent.getStringExtra("businessType") : "";
        supportCardType = intent.hasExtra("supportCardType") ? intent.getStringExtra("supportCardType") : "";

        // amount and bankCode are read only for quick pay. requestPreparePay and requestQuickPay
        // read them, so they are null in the other flows.
        if (isFromQuickPay) {
            amount = intent.getStringExtra("amount");
            bankCode = intent.getStringExtra("bankCode");
        }

        // Stays 未知 unless cardType matches one of the four codes below.
        String cardTypeStr = "未知";

        // "1" or c/C gives 信用卡, and "0" or d/D gives 借记卡. For example, cardType "D" shows 借记卡 and
        // "x" shows 未知. cardType must not be null, because equals is called on it.
        if (cardType.equals("1") || cardType.equalsIgnoreCase("c")) {
            cardTypeStr = "信用卡";
        } else if (cardType.equals("0") || cardType.equalsIgnoreCase("d")) {
            cardTypeStr = "借记卡";
        }

        // When a reserved phone number came with the intent, it is shown after passing through
        // Common.changePhoneNumber. When there is none, the whole prompt layout is hidden.
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNumText.setText("银行预留手机号码" + " " + Common.changePhoneNumber(phoneNum));
        } else {
            phoneNumPromptLayout.setVisibility(View.GONE);
        }
        // Builds bankName, then the type label, then the last four digits. For example, cardNo
        // "6222001234" with cardType "d" shows bankName + "借记卡 ( 尾号1234 )". cardNo must have at
        // least four characters for substring to work.
        cardNoText.setText(bankName + cardTypeStr + " ( " + "尾号" + cardNo.substring(cardNo.length() - 4) + " )");

        // 不支持界面
        if (isSupport.equals("0")) {
            // In the not-supported state no factor rows are set up and no SMS request is sent. The
            // screen only offers choosing another card or viewing the support list.
            bankCardInfoLayout.setVisibility(View.GONE);
            notSupportLayout.setVisibility(View.VISIBLE);
        }
        // 支持界面
        else {
            notSupportLayout.setVisibility(View.GONE);
            bankCardInfoLayout.setVisibility(View.VISIBLE);

            // 以下业务显示忘记支付密码
            if (!TextUtils.isEmpty(bizCode)) {
                // Only these three exact codes show the link. Any other code, or an empty bizCode,
                // leaves it hidden as set earlier.
                if (bizCode.equals("BIZ-NATIONAL-PHONE_RECHARGE")
                        || bizCode.equals("BIZ-NATIONAL-CREDIT_CARD")
                        || bizCode.equals("BIZ-NATIONAL-TRANSFER")) {
                    forgetPwdLayout.setVisibility(View.VISIBLE);
                }
            }

            // 持卡人姓名
            if (requiredFactor.contains("NM")) {
                // Factor tests use String.contains on the whole requiredFactor string. For
                // example, "NMIDDC" shows the name, ID and SMS rows, and hides the rest.
                userNameLayout.setVisibility(View.VISIBLE);
            } else {
                userNameLayout.setVisibility(View.GONE);
            }
            // 持卡人证件
            if (requiredFactor.contains("ID")) {
                certIdLayout.setVisibility(View.VISIBLE);
            } else {
                certIdLayout.setVisibility(View.GONE);
            }

            // 快捷支付且没有银行预留手机号时才需要输入
            if (isFromQuickPay && TextUtils.isEmpty(phoneNum)) {
                // Three conditions must all hold for the phone row to appear: the flow is quick
                // pay, no reserved number was given, and PN is required. onClick then copies the
                // typed number into phoneNum, where the requests read it.
                if (requiredFactor.contains("PN")) {
                    phoneNumLayout.setVisibility(View.VISIBLE);
                } else {
                    phoneNumLayout.setVisibility(View.GONE);
                }
            } else {
                // 银行预留手机号
                phoneNumLayout.setVisibility(View.GONE);
            }
            // 卡密码
            if (requiredFactor.contains("PW")) {
                // Only the label and hint change for quick pay. The six-digit length check in
                // onClick is the same for both wordings.
                cardPwdLayout.setVisibility(View.VISIBLE);

                if (isFromQuickPay) {
                    cardPwdLabel.setText("支付密码");
                    cardPwdEdit.setHint("请输入支付密码");
                }
            } else {
                cardPwdLayout.setVisibility(View.GONE);
            }

            // When an SMS code is required, one is requested right away on entry. The variant
            // depends on isFromQuickPay, the same choice the get-code button makes later.
            if (requiredFactor.contains("DC")) {
                smsVerifyLayout.setVisibility(View.VISIBLE);
                if (isFromQuickPay) {
                    requestQuickPaySmsVerify();
                } else {
                    requestNewCardSmsVerify();
                }
            } else {
                smsVerifyLayout.setVisibility(View.GONE);
            }

            if (requiredFactor.contains("CE")) {
                validateTimeLayout.setVisibility(View.VISIBLE);
            } else {
                validateTimeLayout.setVisibility(View.GONE);
            }

            if (requiredFactor.contains("CV")) {
                cvn2Layout.setVisibility(View.VISIBLE);
            } else {
                cvn2Layout.setVisibility(View.GONE);
            }

            // 不显示持卡人姓名时，隐藏第一个显示项上面的线
            if (!requiredFactor.contains("NM")) {
                // Only the upline of the first listed factor is hidden, tested in the order ID,
                // PN, PW, DC, CE, CV. For example, with requiredFactor "PWDC", only cardPwdUpline
                // is hidden and the SMS upline stays.
                if (requiredFactor.contains("ID")) {
                    certIdUpline.setVisibility(View.GONE);
                } else if (requiredFactor.contains("PN")) {
                    phoneNumUpline.setVisibility(View.GONE);
                } else if (requiredFactor.contains("PW")) {
                    cardPwdUpline.setVisibility(View.GONE);
                } else if (requiredFactor.contains("DC")) {
                    smsVerifyUpline.setVisibility(View.GONE);
                } else if (requiredFactor.contains("CE")) {
                    validateTimeUpline.setVisibility(View.GONE);
                } else if (requiredFactor.contains("CV")) {
                    cvn2Upline.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 发送短信验证码
     */
    private void requestNewCardSmsVerify() {
        // Copies the card number, phone and factor fields into the request. phoneNum may be null
        // here if no number came with the intent.
        RequestNewCardSMSVerify request = new RequestNewCardSMSVerify();
        request.payCardNo = cardNo;
        request.mobileNo = phoneNum;
        request.requiredFactor = requiredFactor;
        request.optionalFactor = optionalFactor;
        request.callFlow = callFlow;

        // The result goes to newCardSmsCallBack, which is built from
        // NewCardPayConfirmFirstCallback.
        InfoTask infoTask = new InfoTask(this, true, newCardSmsCallBack, true);

        // 发送交易
        infoTask.execute(new IGetInfo[]{request});
    }

    /**
     * 发送短信验证码
     */
    private void requestQuickPaySmsVerify() {
        // Carries the same five fields as requestNewCardSmsVerify, but uses the quick-pay request
        // type.
        RequestQuickPaySMSVerify request = new RequestQuickPaySMSVerify();
        request.payCardNo = cardNo;
        request.mobileNo = phoneNum;
        request.requiredFactor = requiredFactor;
        request.optionalFactor = optionalFactor;
        request.callFlow = callFlow;

        // The result goes to quickPaySmsCallBack, which is built from ResponseDataCallback.
        InfoTask infoTask = new InfoTask(this, true, quickPaySmsCallBack, true);

        // 发送交易
        infoTask.execute(new IGetInfo[]{request});
    }

    /**
     * 显示支付成功对话框
     */
    static void showPaySuccessDialog(ActivityNewCardPayConfirm confirm, Context context) {
        // Static, and takes the activity explicitly, so it can be called with only a reference to
        // it. The resource strings come from confirm, while the dialog is built on the given
        // context.
        Common.showNoTitleSingleBtnDialog(context,
                confirm.getResources().getString(R.string.pay_success),
                confirm.getResources().getString(R.string.confirm), 17, false, new NewCardPaySuccessHandler(confirm));
    }

    /**
     * 显示可重试的失败提示对话框
     */
    static void showPayFailDialog(ActivityNewCardPayConfirm confirm, Context context, String message) {
        // Shows the message with a retry button and a cancel button. Each of the two handlers
        // receives the activity.
        Common.showWithoutTitleDialog(context, message,
                confirm.getResources().getString(R.string.repeat),
                confirm.getResources().getString(R.string.cancel), 17, false, new NewCardPayConfirmNoopHandler(confirm),
                new NewCardPayFailureHandler(confirm));
    }

    /**
     * 通过动态引擎发起支付并显示进度框
     */
    static void startDynamicEnginePay(ActivityNewCardPayConfirm confirm) {
        // firstData is stored on the activity before use. Below, an empty first entry sets
        // noOrderNo. dataArray needs at least two entries, or the next line throws
        // ArrayIndexOutOfBoundsException.
        confirm.firstData = confirm.dataArray[0];
        // dataArray[1] is passed before dataArray[0], in that argument order.
        PaymentRequest enginePay = new PaymentRequest(confirm, confirm.dataArray[1], confirm.dataArray[0]);
        enginePay.isCustomerPayment = true;
        // Only quick pay marks the payment as a pre-trade.
        if (confirm.isFromQuickPay) {
            enginePay.isPreTrade = true;
            enginePay.preTradeSeqId = "";
        }
        enginePay.payAccount = confirm.cardNo;
        // Name and SMS code are read straight from the views at submit time, trimmed. Certificate
        // ID, phone, CVN2 and password come from the fields.
        enginePay.userName2 = confirm.usernameEdit.getText().toString().trim();
        enginePay.carderMobileId = confirm.phoneNum;
        enginePay.payChannel = confirm.payChannel;
        enginePay.verifyFlags = confirm.requiredFactor;
        enginePay.optionalFactor = confirm.optionalFactor;
        enginePay.smsCode = confirm.smsCodeEdit.getText().toString().trim();
        // The customer is identified by the static UserInfo.USER_NAME rather than by anything from
        // the intent.
        enginePay.customerId = UserInfo.USER_NAME;
        enginePay.voucherId = confirm.certId;
        enginePay.orderId = confirm.orderId;
        enginePay.dcKey = confirm.dcKey;
        enginePay.cvn2Code = confirm.cvn2;
        enginePay.callFlow = confirm.callFlow;
        enginePay.personIdData = confirm.cardPwd;
        enginePay.cardType = confirm.cardType;
        try {
            // 有效期加密后再Base64编码
            if (!TextUtils.isEmpty(confirm.expiDate)) {
                // Encrypted only when expiDate is non-empty, so a card without an expiry row sends
                // no expiryDate. The encryption uses the same N_CER value given to the secure
                // fields and E_CER. If UTF-8 is unsupported, the exception is printed and the
                // request goes out without the expiry date.
                enginePay.expiryDate = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt(confirm.expiDate.getBytes("UTF-8"),
                        ConstantDefine.N_CER, ConstantDefine.E_CER));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(confirm.firstData)) {
            enginePay.noOrderNo = true;
        }
        // The result is delivered to dynamicEngineCallBack, which is built from
        // NewCardPayResultCallBack.
        enginePay.submit(confirm.dynamicEngineCallBack);
        // The dialog is not cancelable. It is stored in the progressDialog field rather than a
        // local, so it stays reachable after this method returns.
        confirm.progressDialog = DialogUtil.createProgressDialog(confirm, "支付中，请稍候", false);
        confirm.progressDialog.show();
    }

    /**
     * 清空密码和CVN2输入框
     */
    static void clearPasswordInputs(ActivityNewCardPayConfirm confirm) {
        // Each field is cleared only when non-null, so this is harmless if called before the views
        // are bound.
        if (confirm.cvn2Edit != null) {
            confirm.cvn2Edit.clear();
        }
        if (confirm.cardPwdEdit != null) {
            confirm.cardPwdEdit.clear();
        }
    }

    /**
     * 发送快捷支付交易
     */
    static void requestQuickPay(ActivityNewCardPayConfirm confirm) {
        QuickPayRequest request = new QuickPayRequest();
        // Fixed channel and transaction type for the quick-pay request. requestThirdPay uses a
        // different transType.
        request.channelId = "29901561";
        request.transType = "33";
        // Only exactly "d" or "0" map to debit. Any other value, null included, is sent as "c".
        if (!"d".equals(confirm.cardType) && !"0".equals(confirm.cardType)) {
            request.cardType = "c";
        } else {
            request.cardType = "d";
        }
        request.cardNo = confirm.cardNo;
        request.bankCode = confirm.bankCode;
        request.mobileNo = confirm.phoneNum;
        request.remark = "";
        // A blank SMS box sends an empty string, never null.
        if (!TextUtils.isEmpty(confirm.smsCodeEdit.getText().toString().trim())) {
            request.smsCode = confirm.smsCodeEdit.getText().toString().trim();
        } else {
            request.smsCode = "";
        }
        // Account and customer come from the static UserInfo fields.
        request.accountNo = UserInfo.ACCOUNTNO;
        request.payChannel = confirm.payChannel;
        try {
            if (!TextUtils.isEmpty(confirm.expiDate)) {
                request.expiDate = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt(confirm.expiDate.getBytes("UTF-8"),
                        ConstantDefine.N_CER, ConstantDefine.E_CER));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.cvn2 = confirm.cvn2;
        request.reserved = "";
        request.cardPwd = confirm.cardPwd;
        request.customerId = UserInfo.USER_NAME;
        request.optionalFactor = confirm.optionalFactor;
        request.requiredFactor = confirm.requiredFactor;
        request.callFlow = confirm.callFlow;
        request.extInfo = "";
        request.attach = "";
        request.certId = "";
        request.merchantId = confirm.merchantId;
        request.orderId = confirm.orderId;
        request.merOrderId = confirm.merOrderId;
        request.certId = confirm.certId;
        request.userName = confirm.usernameEdit.getText().toString().trim();
        // The result goes to quickPayCallBack, which is built from
        // NewCardPayConfirmSecondCallback.
        new InfoTask(confirm, true, confirm.quickPayCallBack, true).execute(new IGetInfo[]{request});
    }

    /**
     * 发送快捷支付预支付交易
     */
    static void requestPreparePay(ActivityNewCardPayConfirm confirm) {
        // Builds the pre-pay request with amount and issuerNo, which onCreate fills only when
        // isFromQuickPay is true.
        RequestQuickPayPreparePay pay = new RequestQuickPayPreparePay();
        pay.customerId = UserInfo.USER_NAME;
        pay.accountNo = UserInfo.ACCOUNTNO;
        pay.amount = confirm.amount;
        pay.orderId = confirm.orderId;
        pay.issuerNo = confirm.bankCode;
        pay.pAccount = confirm.cardNo;
        pay.callFlow = confirm.callFlow;
        pay.payChannel = confirm.payChannel;
        pay.requiredFactor = confirm.requiredFactor;
        pay.optionalFactor = confirm.optionalFactor;
        pay.voucherId = confirm.certId;
        // As in the other helpers, name and SMS code are read from the views at call time.
        pay.userName = confirm.usernameEdit.getText().toString().trim();
        pay.mobileNo = confirm.phoneNum;
        pay.smsCode = confirm.smsCodeEdit.getText().toString().trim();
        pay.dcKey = confirm.dcKey;
        pay.cvn2 = confirm.cvn2;
        pay.cardPwd = confirm.cardPwd;
        try {
            // Same expiry encryption as the other helpers. It is skipped when expiDate is empty.
            if (!TextUtils.isEmpty(confirm.expiDate)) {
                pay.expiDate = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt(confirm.expiDate.getBytes("UTF-8"),
                        ConstantDefine.N_CER, ConstantDefine.E_CER));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result goes to preparePayCallBack, which is built from NewCardPayResponseCallBack.
        new InfoTask(confirm, true, confirm.preparePayCallBack, true).execute(new IGetInfo[]{pay});
    }

    /**
     * 发送第三方支付交易
     */
    static void requestThirdPay(ActivityNewCardPayConfirm confirm) {
        ThirdPayRequest request = new ThirdPayRequest();
        String msgType;
        // msgType is read from extraData. It is assigned to the request only when non-empty, so a
        // missing or empty value leaves the request's own default.
        if (confirm.extraData.containsKey("msgType")) {
            msgType = confirm.extraData.getString("msgType");
        } else {
            msgType = "";
        }
        if (!TextUtils.isEmpty(msgType)) {
            request.msgType = msgType;
        }
        request.transType = "35";
        // Same card-type rule as in requestQuickPay: only "d" or "0" count as debit.
        if (!"d".equals(confirm.cardType) && !"0".equals(confirm.cardType)) {
            request.cardType = "c";
        } else {
            request.cardType = "d";
        }
        request.cardNo = confirm.cardNo;
        request.bankCode = confirm.bankCode;
        request.mobileNo = confirm.phoneNum;
        request.remark = "";
        if (!TextUtils.isEmpty(confirm.smsCodeEdit.getText().toString().trim())) {
            request.smsCode = confirm.smsCodeEdit.getText().toString().trim();
        } else {
            request.smsCode = "";
        }
        request.accountNo = UserInfo.ACCOUNTNO;
        request.payChannel = confirm.payChannel;
        try {
            if (!TextUtils.isEmpty(confirm.expiDate)) {
                request.expiDate = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt(confirm.expiDate.getBytes("UTF-8"),
                        ConstantDefine.N_CER, ConstantDefine.E_CER));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.cvn2 = confirm.cvn2;
        request.reserved = "";
        request.cardPwd = confirm.cardPwd;
        request.customerId = UserInfo.USER_NAME;
        request.optionalFactor = confirm.optionalFactor;
        request.requiredFactor = confirm.requiredFactor;
        request.callFlow = confirm.callFlow;
        request.extInfo = "";
        request.attach = "";
        // Unlike requestQuickPay, certId stays empty and no userName is set.
        request.certId = "";
        request.merchantId = confirm.merchantId;
        request.orderId = confirm.orderId;
        request.merOrderId = confirm.merOrderId;
        // The result goes to thirdPayCallBack, which is built from NewCardPayConfirmThirdCallback.
        new InfoTask(confirm, true, confirm.thirdPayCallBack, true).execute(new IGetInfo[]{request});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // Return and select card both just finish this activity.
            case R.id.uptl_return:
                this.finish();
                break;
            // 卡种列表
            case R.id.tvsupportcardlist:
                // Forwards the three list extras, with supportCardType sent under the key
                // "cardType".
                Intent intent = new Intent();
                intent.putExtra("pageFrom", pageFrom);
                intent.putExtra("businessType", businessType);
                intent.putExtra("cardType", supportCardType);
                intent.setClass(ActivityNewCardPayConfirm.this,
                        MySupportCardActivity.class);
                startActivity(intent);
                break;
            // 选择卡按钮
            case R.id.btn_selectcard: {
                this.finish();
            }
            break;
            // 获取验证码
            case R.id.newcardpay_smsverify_getcode_btn:
                // Sends the same SMS request variant as onCreate. The TimerButton is passed with
                // no other setup here.
                if (isFromQuickPay) {
                    requestQuickPaySmsVerify();
                } else {
                    requestNewCardSmsVerify();
                }
                break;
            case R.id.newcard_payconfirm_input_cardinfo_validatetime_layout: {
                // The day column is hidden, so only a month and year are picked. The OK button
                // goes to DatePickerClickListener, which gets the activity and the picker. The
                // cancel button has a null listener, which only dismisses the dialog.
                CustomDatePicker customDatePicker = new CustomDatePicker(ActivityNewCardPayConfirm.this);
                customDatePicker.setDayVisible(false);
                AlertDialog.Builder expiryDateDialogBuilder = new AlertDialog.Builder(this);
                expiryDateDialogBuilder.setTitle("选择有效期")
                        .setView(customDatePicker).setCancelable(true)
                        .setPositiveButton("确定", new DatePickerClickListener(this, customDatePicker))
                        .setNegativeButton("取消", null).show();
                break;
            }
            // 找回支付密码
            case R.id.quickpay_forgetpwd_text: {
                Intent findPayPwdIntent = new Intent(ActivityNewCardPayConfirm.this, ActivityHomeFindPayPwd.class);
                this.startActivity(findPayPwdIntent);
            }
            break;
            case R.id.newcard_payconfirm_verify_input_info_btn_next:
                // Set to true only in the last branches of the chain below. Any failed check
                // leaves it false, so no request is sent.
                boolean isNextStep = false;

                // 依次校验各输入项，遇到第一个不合法的项即提示并停止
                checkInput:
                {
                    // 持卡人姓名
                    if (userNameLayout.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
                        // Checks run in the order shown, and only the rows that are visible are
                        // checked. The first failure shows a toast and leaves the labelled block,
                        // so later rows are not checked.
                        showToast("请输入您的真实姓名");
                        break checkInput;
                    }
                    // For a visible name row, the trimmed name must pass Common.isChineseName.
                    if (userNameLayout.getVisibility() == View.VISIBLE
                            && !Common.isChineseName(usernameEdit.getText().toString().trim())) {
                        showToast("姓名不正确，请重新输入");
                        break checkInput;
                    }

                    // 证件号码输入框为可见时，则进行验证，否则不进行验证
                    if (certIdLayout.getVisibility() == View.VISIBLE) {
                        // certId is copied from the box only when its row is visible. Otherwise it
                        // keeps its earlier value, which is null if nothing set it.
                        certId = certIdEdit.getText().toString().trim();

                        if (TextUtils.isEmpty(certId)) {
                            showToast("请输入您的身份证");
                            break checkInput;
                        }
                        // Common.veryfyCerID returns an empty string for a valid number. Any other
                        // result is treated as an error.
                        if (!Common.veryfyCerID(certId).equals("")) {
                            showToast("身份证号码不正确，请重新输入");
                            break checkInput;
                        }
                    }

                    // 手机号码输入框为可见时，则进行验证，否则不进行验证
                    if (phoneNumLayout.getVisibility() == View.VISIBLE) {
                        // Overwrites phoneNum with the typed value. This row is visible only when
                        // no number came with the intent.
                        phoneNum = phoneNumEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNum)) {
                            showToast("请输入银行预留手机号");
                            break checkInput;
                        }
                        if (!Common.isPhoneNum(phoneNum)) {
                            showToast("请输入正确格式的手机号");
                            break checkInput;
                        }
                    }

                    // 卡密码
                    if (cardPwdLayout.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(cardPwdEdit.getText().toString()
                                .trim())) {
                            if (isFromQuickPay) {
                                showToast("请输入支付密码");
                            } else {
                                showToast("请输入银行卡密码");
                            }
                            break checkInput;
                        }
                        // The password must be exactly six characters after trimming. The same
                        // rule applies to the payment-password and card-password wording.
                        if (cardPwdEdit.getText().toString().trim().length() != 6) {
                            if (isFromQuickPay) {
                                showToast("请输入6位支付密码");
                            } else {
                                showToast("请输入6位银行卡密码");
                            }
                            break checkInput;
                        }
                    }

                    // 短信验证码
                    if (smsVerifyLayout.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(smsCodeEdit.getText().toString()
                            .trim())) {
                        // From here on, the checks form one if/else chain instead of using break.
                        // Only one message can show, and the success flag is set only in the CVN2
                        // branch or the final else.
                        showToast("请输入短信验证码");
                    } else if (smsVerifyLayout.getVisibility() == View.VISIBLE
                            && smsCodeEdit.getText().toString().trim().length() != 6) {
                        // The SMS code must be exactly six characters.
                        showToast(R.string.mycard_input_verifycode_formError_prompt);
                    }
                    // 有效期
                    else if (validateTimeLayout.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(expiDate)) {
                        // expiDate is not read from a text box here. The check needs the field to
                        // be non-empty whenever the validity row is visible.
                        showToast("请输入有效期");
                    }
                    // CVN2
                    else if (cvn2Layout.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(cvn2Edit.getText().toString().trim())) {
                            showToast("请输入CVN2");
                        } else if (cvn2Edit.getText().toString().trim().length() != 3) {
                            showToast("CVN2不正确，请重新输入");
                        } else {
                            isNextStep = true;
                        }
                    } else {
                        isNextStep = true;
                    }
                }

                // When all checks pass, only a TimestampRequest is sent here. Its result goes to
                // commonInfoCallBack, which is built from NewCardPayRetryCallBack.
                if (isNextStep) {
                    TimestampRequest commonInfoRequest = new TimestampRequest();
                    new CommonInfoTask(ActivityNewCardPayConfirm.this,
                            false, true, commonInfoCallBack)
                            .execute(new IGetCommonInfo[]{commonInfoRequest});
                }
                break;
            default:
                break;
        }
    }

    /**
     * These callback fields are built when the activity object is created, before onCreate runs.
     * Each one holds this activity.
     */
    ICallBack newCardSmsCallBack = new NewCardPayConfirmFirstCallback(this);

    /**
     * Each IUpdateData here sits next to the ICallBack of the same flow. The callbacks are the
     * ones passed to the tasks above.
     */
    IUpdateData newCardSmsUpdate = new SmsCodeSendCallback(this);

    ICallBack quickPaySmsCallBack = new ResponseDataCallback(this);

    IUpdateData quickPaySmsUpdate = new SmsCodeVerifyCallback(this);

    /**
     * Used by requestPreparePay.
     */
    ICallBack preparePayCallBack = new NewCardPayResponseCallBack(this);

    IUpdateData preparePayUpdate = new NewCardPayUpdateListener(this);

    /**
     * Used by startDynamicEnginePay through enginePay.submit.
     */
    ICallBack dynamicEngineCallBack = new NewCardPayResultCallBack(this);

    /**
     * Used by the CommonInfoTask that sends the timestamp request after the input checks pass.
     */
    ICallBack commonInfoCallBack = new NewCardPayRetryCallBack(this);

    IUpdateData commonInfoUpdate = new NewCardPayQueryListener(this);

    /**
     * Used by requestQuickPay.
     */
    ICallBack quickPayCallBack = new NewCardPayConfirmSecondCallback(this);

    IUpdateData quickPayUpdate = new NewCardPayPrepareCallback(this);

    /**
     * Used by requestThirdPay.
     */
    ICallBack thirdPayCallBack = new NewCardPayConfirmThirdCallback(this);

    IUpdateData thirdPayUpdate = new PayRealCallback(this);
}
