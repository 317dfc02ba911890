/*
 * Screen where the user enters an SMS code to finish either a real-name check or a quick-pay card
 * binding. onCreate reads the card and identity extras, builds the input view with the next button
 * disabled, and requests a code at once. It uses business code "201052" when pageFrom is
 * "realName" and "201070" otherwise, and the get-code button repeats the same request. When next
 * is pressed with a non-empty code, the screen calls submitRealName, opens ActivitySetPayPwd, or
 * calls submitPayInfo, depending on pageFrom and two Common checks. Each request goes through a
 * task with one of the ICallBack fields.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.chinaums.activity.ActivityPublicLayout;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.QuickBindCardRequest;
import com.welbera.chinaums.user.request.RealNameAuthRequest;
import com.welbera.chinaums.user.request.SmsCodeRequest;
import com.lanberix.chinaums.R;

public class ActivityVerifySmsCode extends ActivityPublicLayout implements View.OnClickListener {
    /**
     * Left package-visible, like realName and certNo, so other classes in this package can reach
     * them.
     */
    EditText smsCodeEdit; //短信验证码
    TimerButton getSmsButton; //获取短信验证码
    private TextView hintText; // 提示语

    private String mobile;
    private String cardType; //银行卡类型 1:信用卡  其他:借记卡
    private String cardNo; //银行卡号
    private String bankName; //银行名称
    private String bankCode; //银行代码
    private String validateTime; //信用卡过期日期
    private String cardCvn2; //信用卡CVN2
    private String debitCardPassword; //借记卡支付密码
    String realName; //真实姓名
    String certNo; //身份证号
    /**
     * Set from the box only when next is clicked; submitPayInfo reads this field, while
     * submitRealName reads the box again.
     */
    private String smsCode; //短信验证码
    /**
     * loadIntentExtras also falls back to "", so pageFrom.equals in onCreate and onClick always
     * has a non-null receiver.
     */
    private String pageFrom = "";
    /**
     * Callback given to every CommonInfoTask started by requestSmsCode.
     */
    ICallBack sendSmsCallback = new VerifySmsCodeGetCallBack(this);
    IUpdateData sendSmsUpdater = new VerifySmsCodeSendUpdate(this);
    //创建一个快捷支付绑卡接口的相应回调的接口
    ICallBack submitCallback = new VerifySmsCodeCheckCallBack(this);
    //快捷支付绑卡请求响应的回调的接口
    IUpdateData submitUpdater = new BindCardResultUpdate(this);
    //创建一个实名认证接口的相应回调的接口
    ICallBack realNameCallback = new VerifySmsCodeBindCallBack(this);
    //实名认证接口请求响应的回调的接口
    IUpdateData realNameUpdater = new RealNameAuthUpdate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must load first, because initViews checks mobile and the first SMS request picks
        // its business code from pageFrom.
        loadIntentExtras();
        initViews();
        // A code is sent as soon as the screen opens, so the user does not have to tap get-code
        // first.
        if (pageFrom.equals("realName")) {
            requestSmsCode(pageFrom, "201052");
        } else {
            requestSmsCode(pageFrom, "201070");
        }
    }

    /**
     * 读取页面跳转传递的值；
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        pageFrom = (intent.hasExtra("pageFrom")) ? intent.getStringExtra("pageFrom") : "";
        mobile = (intent.hasExtra("mobile")) ? intent.getStringExtra("mobile") : "";
        cardType = (intent.hasExtra("cardType")) ? intent.getStringExtra("cardType") : "";
        cardNo = (intent.hasExtra("cardNo")) ? intent.getStringExtra("cardNo") : "";
        bankName = (intent.hasExtra("bankName")) ? intent.getStringExtra("bankName") : "";
        bankCode = (intent.hasExtra("bankCode")) ? intent.getStringExtra("bankCode") : "";
        validateTime = (intent.hasExtra("validateTime")) ? intent.getStringExtra("validateTime") : "";
        cardCvn2 = (intent.hasExtra("cardCvn2")) ? intent.getStringExtra("cardCvn2") : "";
        debitCardPassword = (intent.hasExtra("debitCardPassword")) ? intent.getStringExtra("debitCardPassword") : "";
        realName = (intent.hasExtra("realName")) ? intent.getStringExtra("realName") : "";
        certNo = (intent.hasExtra("certNo")) ? intent.getStringExtra("certNo") : "";
    }

    /**
     * 初始化页面控件；
     */
    private void initViews() {
        titleView.setText(R.string.input_sms_check_code);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_verify_sms_code, null);
        smsCodeEdit = (EditText) view.findViewById(R.id.input_sms_code);
        getSmsButton = (TimerButton) view.findViewById(R.id.get_sms_code);
        hintText = (TextView) view.findViewById(R.id.hint_t);
        hintText.setVisibility(View.VISIBLE);
        topLayout.addView(view);
        getSmsButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The hint appears only when a mobile extra was passed, but the number it shows is
        // UserInfo.MOBILE passed through Common.changePhoneNumber, not the mobile field.
        if (!TextUtils.isEmpty(mobile)) {
            hintText.setText(getResources().getString(R.string.have_sent_sms_code)
                    + Common.changePhoneNumber(UserInfo.MOBILE)
                    + getResources().getString(R.string.please_note_receive));

        }
        // The next button starts disabled; SmsCodeTextWatcher, added below, watches the code box.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.button_ok_disable);
        smsCodeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));
    }

    /**
     * 提交绑定支付信息；
     */
    private void submitPayInfo() {
        // The request combines card data from the Intent, identity data from UserInfo (name,
        // gender, cert type and number), and the code held in smsCode.
        QuickBindCardRequest request = new QuickBindCardRequest();
        request.userCode = UserInfo.USER_NAME;
        request.bankCode = bankCode;
        request.bankName = bankName;
        request.bankCardNo = cardNo;
        // Only cardType "1" counts as credit; any other value, including "", is sent as debit "0".
        if (cardType.equals("1")) {
            request.debitCreditFlag = "1"; // 信用卡
        } else {
            request.debitCreditFlag = "0"; // 借记卡
        }
        request.userRealName = UserInfo.REALNAME;
        // The flag is the inverse of UserInfo.GENDER: "0" sends "1", "1" sends "0", and
        // anything else sends "2".
        if (UserInfo.GENDER.equals("0"))
        {
            request.userSex = "1";
        } else if (UserInfo.GENDER.equals("1")) {
            request.userSex = "0";
        } else {
            request.userSex = "2";
        }
        request.idType = UserInfo.CERTTYPE;
        request.idNo = UserInfo.CERTNO;
        // Credit cards send CVN2 and expiry with an empty PIN. Debit cards send the PIN and blank
        // out the credit-only fields, so each request carries only one set.
        if (cardType.equals("1")) { // 信用卡
            request.accountPIN = "";
            request.cardCvn2 = cardCvn2;
            request.cardExpire = validateTime;
        } else { // 借记卡
            request.accountPIN = debitCardPassword;
            request.cardCvn2 = ""; // 信用卡cvv2码
            request.cardExpire = ""; // 信用卡有效期
        }
        request.cardPhone = mobile;
        request.authCode = smsCode;

        // The result comes back through submitCallback.
        new InfoTask(this, true, submitCallback, true).execute(request);
    }

    /**
     * 提交实名认证信息；
     */
    private void submitRealName() {
        // Unlike submitPayInfo, identity comes from the certNo and realName extras rather than
        // UserInfo, and the cert type is fixed at "01".
        RealNameAuthRequest request = new RealNameAuthRequest(true);
        request.userCode = UserInfo.USER_NAME;
        request.cardNo = cardNo;
        request.bankCode = bankCode;
        request.bankName = bankName;

        if (cardType.equals("1")) { // 信用卡
            request.dcType = "1";
        } else {
            request.dcType = "0"; // 借记卡
        }

        request.certType = "01"; // 证件类型

        request.certNo = certNo;
        request.userName = realName;

        if (cardType.equals("1")) {
            request.cardCvn2 = cardCvn2;
            request.cardExpire = validateTime;
            request.accountPIN = "";
        } else {
            request.accountPIN = debitCardPassword;
            request.cardCvn2 = "";
            request.cardExpire = "";
        }

        request.cardPhone = mobile;
        // This holds the same trimmed text as smsCode, because onClick sets smsCode just before
        // calling here.
        request.authCode = smsCodeEdit.getText().toString().trim();

        // The result comes back through realNameCallback.
        new InfoTask(this, true, realNameCallback, true).execute(request);
    }

    /**
     * 请求短信验证码；
     *
     * @param pageFrom 来源页面
     * @param msgType  短信类型
     */
    public void requestSmsCode(String pageFrom, String msgType) {
        SmsCodeRequest req = new SmsCodeRequest();
        req.accountMobile = mobile; // 手机号
        req.transAmt = "";
        req.businessCode = msgType; // 短信类型

        // Security info is built from the card number and bank name, with an empty middle
        // argument.
        req.hostSecurityInfo = Common.getSecurityInfo(getApplicationContext(),
                cardNo, "", bankName);

        new CommonInfoTask(this, true, true, sendSmsCallback).execute(req);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_layout_btn_next:
                // Stored in the field because submitPayInfo reads smsCode rather than the box.
                smsCode = smsCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请输入短信验证码");
                } else {
                    // In the real-name flow, if both Common.checkVAActive and
                    // Common.checkVARegister return true, the request is sent directly. Otherwise
                    // the user moves to ActivitySetPayPwd, with every collected value passed as an
                    // extra.
                    if (pageFrom.equals("realName")) { //实名认证
                        if (Common.checkVAActive() && Common.checkVARegister()) {
                            submitRealName();
                        } else {
                            Intent intent = new Intent(this, ActivitySetPayPwd.class);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("cardType", cardType);
                            intent.putExtra("cardNo", cardNo);
                            intent.putExtra("bankName", bankName);
                            intent.putExtra("bankCode", bankCode);
                            intent.putExtra("cardCvn2", cardCvn2);
                            intent.putExtra("debitCardPassword", debitCardPassword);
                            // ActivitySetPayPwd's loadIntentExtras reads each of these keys except
                            // smsCode.
                            intent.putExtra("smsCode", smsCode);
                            intent.putExtra("validateTime", validateTime);
                            intent.putExtra("certNo", certNo);
                            intent.putExtra("realName", realName);
                            intent.putExtra("pageFrom", pageFrom);
                            startActivity(intent);
                        }
                    } else {
                        submitPayInfo();
                    }
                }
                break;
            case R.id.get_sms_code:
                // Uses the same business-code choice as onCreate, so a resend matches the first
                // request.
                if (pageFrom.equals("realName")) {
                    requestSmsCode(pageFrom, "201052");
                } else {
                    requestSmsCode(pageFrom, "201070");
                }
                break;

            default:
                break;
        }
    }
}
