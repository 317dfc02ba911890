/*
 * Sends an SMS verification code when the page opens and checks the six-character code the user
 * types before moving on in the payment-password reset. When opened from the bank-card page, it
 * carries the card, certificate and phone details on to ActivityResetPayPwd. From anywhere else,
 * it passes the code to ActivitySecurityQuestion. A launch with isFinish true closes the page at
 * once; ActivityResetPayPwd launches it this way. Code requests go out on open and on each tap of
 * the timer button, and their replies are handled through smsCallBack.
 */
package com.chinaums.findpaypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.chinaums.activity.ActivityPublicLayout;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestGetSMSCode;

/**
 * 安全验证页面
 * 参数说明：pageFrom：用于标识该页面是否从银行卡信息页进入，来实现短信验证功能
 */
public class ActivitySecurityVerify extends ActivityPublicLayout implements
        View.OnClickListener {
    EditText verifyCodeEdit;
    TimerButton getCodeButton;
    private TextView promptTv;
    /**
     * Empty when no pageFrom extra is given. Only ActivityBankCardInfo's simple name selects the
     * card branch in onClick.
     */
    private String pageFrom;
    /**
     * Card fields stay null unless pageFrom names the bank-card page. mobile falls back to
     * UserInfo.MOBILE. verifyCode holds the trimmed code read on the last Next click.
     */
    private String userName, certType, certNo, cardNo, cardType, bankCardPIN,
            cardCvn2, cardExpire, mobile, verifyCode;
    // 从服务器获取信息响应监听
    ICallBack smsCallBack = new SecurityVerifyResponseCallback(this);
    // 从服务器获取信息更新监听
    IUpdateData smsUpdater = new SecurityVerifySmsCallback(this);

    // 发送短信验证码
    private void sendSmsCode(String accountMobile, String businessCode) {
        // The request carries the target mobile, an empty amount and the caller's business code.
        // The security info is built from cardNo, which is filled only on the card route.
        RequestGetSMSCode smsCode = new RequestGetSMSCode();
        smsCode.accountMobile = accountMobile;
        smsCode.transAmt = "";
        smsCode.businessCode = businessCode;
        smsCode.hostSecurityInfo = Common
                .getSecurityInfo(cardNo, "", UserInfo.BANKNAME);
        // Runs asynchronously; the reply is delivered to smsCallBack.
        new CommonInfoTask(this, true, true, smsCallBack).execute(smsCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_layout_btn_next:
                // The code is trimmed before the checks, and the trimmed value is what gets
                // forwarded to the next page.
                verifyCode = verifyCodeEdit.getText().toString().trim();

            boolean isReady = true;
            // An empty code and a wrong-length code get different toasts. For example, "12345"
            // passes the empty check and fails the length check.
            if (TextUtils.isEmpty(verifyCode)) {
                isReady = false;
                showToast(R.string.mycard_input_verifycode_empty_prompt);
            } else {
                if (verifyCode.length() != 6) {
                    isReady = false;
                    showToast(R.string.mycard_input_verifycode_formError_prompt);
                }
            }
            if (isReady) {
                // 如果是从银行卡信息页进入该页面，则直接跳转到重置支付密码页面，否则跳转到安全问题页面。
                if (pageFrom.equals(ActivityBankCardInfo.class.getSimpleName())) {
                    Intent pwdIntent = new Intent(this, ActivityResetPayPwd.class);
                    pwdIntent.putExtra("pageFrom", ActivityBankCardInfo.class
                            .getSimpleName());
                    pwdIntent.putExtra("cardNo", cardNo);
                    pwdIntent.putExtra("cardType", cardType);
                    pwdIntent.putExtra("certType", certType);
                    pwdIntent.putExtra("certNo", certNo);
                    pwdIntent.putExtra("userName", userName);
                    // Credit cards (DCTYPE "1") forward CVN2 and expiry; every other type forwards
                    // the card PIN. The reset page turns the extras that were not sent into empty
                    // strings.
                    if (UserInfo.DCTYPE.equals("1")) {
                        pwdIntent.putExtra("cardCvn2", cardCvn2);
                        pwdIntent.putExtra("cardExpire", cardExpire);
                    } else {
                        pwdIntent.putExtra("bankCardPIN", bankCardPIN);
                    }
                    pwdIntent.putExtra("mobile", mobile);
                    // The code typed here becomes the reset request's authCode.
                    pwdIntent.putExtra("smsCode", verifyCode);
                    startActivity(pwdIntent);
                } else {
                    // 跳转到安全问题页面
                    Intent questionIntent = new Intent(this,
                            ActivitySecurityQuestion.class);
                    questionIntent.putExtra("smsCode", verifyCode);
                    startActivity(questionIntent);
                }
            }
            break;
            case R.id.othertype_prompt:
                Intent intent = new Intent(this, ActivityHomeFindPayPwd.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                finish();
                break;
            case R.id.get_verifycode_again_btn:
                // Resends to the same mobile with the same business code used when the page
                // opened.
                sendSmsCode(mobile, "201015");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When asked to finish, the page closes without reading extras, building its layout or
        // sending a code.
        if (intent.getBooleanExtra("isFinish", false)) {
            finish();
        } else {
            pageFrom = intent.hasExtra("pageFrom") ? intent
                    .getStringExtra("pageFrom") : "";
            if (pageFrom.equals(ActivityBankCardInfo.class.getSimpleName())) {
                // 获取从银行卡信息页传递过来的信息
                userName = intent.hasExtra("userName") ? intent
                        .getStringExtra("userName") : "";
                certType = intent.hasExtra("certType") ? intent
                        .getStringExtra("certType") : "";
                certNo = intent.hasExtra("certNo") ? intent
                        .getStringExtra("certNo") : "";
                cardNo = intent.hasExtra("cardNo") ? intent
                        .getStringExtra("cardNo") : "";
                cardType = intent.hasExtra("cardType") ? intent
                        .getStringExtra("cardType") : "";
                bankCardPIN = intent.hasExtra("bankCardPIN") ? intent
                        .getStringExtra("bankCardPIN") : "";
                cardCvn2 = intent.hasExtra("cardCvn2") ? intent
                        .getStringExtra("cardCvn2") : "";
                cardExpire = intent.hasExtra("cardExpire") ? intent
                        .getStringExtra("cardExpire") : "";
            }
            // 优先获取intent中的手机号码，否则取UserInfo.MOBILE
            mobile = intent.hasExtra("mobile") ? intent
                    .getStringExtra("mobile") : UserInfo.MOBILE;
            // The layout is built only on the normal path, after the extras are read.
            titleView.setText(R.string.security_verify_title);
            promptView.setVisibility(View.VISIBLE);
            promptView.setText(R.string.other_verify_type);
            // 添加获取短信验证码布局
            View phoneVerifyView = LayoutInflater.from(this).inflate(
                    R.layout.layout_getsmsverifycode, null);
            verifyCodeEdit = (EditText) phoneVerifyView
                    .findViewById(R.id.input_verifycode_edit);
            getCodeButton = (TimerButton) phoneVerifyView
                    .findViewById(R.id.get_verifycode_again_btn);
            promptTv = (TextView) phoneVerifyView
                    .findViewById(R.id.input_verifycode_prompt);
            promptTv.setVisibility(View.VISIBLE);
            topLayout.addView(phoneVerifyView);
            getCodeButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            promptView.setOnClickListener(this);
            // When a mobile is known, the prompt places the number, as formatted by
            // Common.changePhoneNumber, between two fixed strings. Otherwise the prompt is hidden.
            if (!TextUtils.isEmpty(mobile)) { // 以手机号码提示语方式提示用户输入验证码
                promptTv.setText(getResources().getString(
                        R.string.input_smscode_prompt_front)
                        + Common
                        .changePhoneNumber(mobile)
                        + getResources().getString(
                        R.string.input_smscode_prompt_after));
            } else {
                promptTv.setVisibility(View.GONE);
            }
            // Next starts disabled through setEnabled and stays disabled until the watcher changes
            // it.
            nextButton.setEnabled(false);
            verifyCodeEdit.addTextChangedListener(new SecurityVerifyTextWatcher(
                    this));
            // 默认进入页面时发送验证码请求
            sendSmsCode(mobile, "201015");
        }
    }
}
