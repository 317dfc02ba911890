/*
 * Lets the user enter and confirm a new six-digit payment password, then resets it on the server
 * by one of two routes chosen by the pageFrom extra: bank-card details from the card-info page, or
 * a security question and answer. onCreate copies that route's values from the launching Intent,
 * builds the two password inputs and keeps Next inert until both hold text. A valid Next click
 * only requests a server timestamp. Its reply reaches commonInfoCallBack, a ResetPwdCallBack,
 * which passes it to handleResponse with commonInfoUpdater. The static helpers read the state this
 * page keeps in package-level fields to send the matching reset request or to move to other pages.
 */
package com.chinaums.findpaypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.activity.ActivityPublicLayout;
import com.chinaums.findpaypwd.request.RealNameResetRequest;
import com.chinaums.findpaypwd.request.SecurityQuestionResetRequest;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;

/**
 * 重置支付密码页,说明：pageFrom：用于标识该页面是从银行卡信息页进入还是从安全问题页面进入,来实现设置密码不同功能
 */
public class ActivityResetPayPwd extends ActivityPublicLayout implements
        View.OnClickListener {
    private LinearLayout newPwdLayout, confirmPwdLayout;
    private TextView accountPromptTv;
    /**
     * Simple class name of the opening page. Only ActivityBankCardInfo's name selects the card
     * route. Any other value selects the question route, including the empty string used when the
     * extra is absent.
     */
    String pageFrom;
    PEEditText newPwdEdit; // 设置新密码
    PEEditText confirmPwdEdit; // 确认密码
    /**
     * Values for the reset requests. Card fields are filled only on the card route, and question
     * and answer only on the other route; smsCode is filled on both. Fields of the unused route
     * stay null. accountPin and confirmPin are not assigned in this class, so the reset helpers
     * send whatever they hold when called.
     */
    String accountPin, userName, mobile, certType, certNo, cardNo, cardType,
            bankCardPIN, cardCvn2, cardExpire, smsCode, question, answer,
            confirmPin;
    // 设置支付密码文本变化监听
    TextWatcher pwdTextWatcher = new ResetPwdTextWatcher(this);
    // 设置支付密码响应监听
    ICallBack commonInfoCallBack = new ResetPwdCallBack(this);
    // 设置支付密码更新监听
    public IUpdateData verifyUpdater = new ResetPayPwdStatusCallback(this);
    // 设置支付密码返回监听
    ICallBack verifyCallBack = new ResetPayPwdRawCallback(this);
    // 设置支付密码更新监听
    IUpdateData questionUpdater = new ResetPayPwdResultCallback(this);
    // 设置支付密码返回监听
    ICallBack questionCallBack = new ResetPayPwdAltResponseCallback(this);
    // 设置支付密码更新监听
    IUpdateData commonInfoUpdater = new ResetPwdTimestampUpdateCallback(this);

    // 跳转到找回支付密码首页
    static void goToHomeFindPayPwd(ActivityResetPayPwd pwdPage, boolean isFinish) {
        // With FLAG_ACTIVITY_CLEAR_TOP, if the home page is already in the task, the activities
        // above it are closed, including this page. isFinish is passed to that page as given.
        Intent homeIntent = new Intent(pwdPage, ActivityHomeFindPayPwd.class);
        homeIntent.putExtra("isFinish", isFinish);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pwdPage.startActivity(homeIntent);
    }

    // 通过银行卡信息重置支付密码
    static void resetPayPwdByCard(ActivityResetPayPwd pwdPage) {
        // The card route sends the new PIN pair with the card, certificate and phone details and
        // the SMS code captured during verification. Every value is read from this page or
        // UserInfo at call time.
        RealNameResetRequest cardRequest = new RealNameResetRequest();
        cardRequest.userCode = UserInfo.USER_NAME;
        cardRequest.acctCode = UserInfo.ACCOUNTNO;
        // Both reset routes use this same fixed account type.
        cardRequest.acctType = "101";
        cardRequest.accountPIN = pwdPage.accountPin;
        cardRequest.confirmPIN = pwdPage.confirmPin;
        cardRequest.dcType = pwdPage.cardType;
        cardRequest.cardNo = pwdPage.cardNo;
        cardRequest.certType = pwdPage.certType;
        cardRequest.certNo = pwdPage.certNo;
        cardRequest.userName = pwdPage.userName;
        cardRequest.bankCardPIN = pwdPage.bankCardPIN;
        cardRequest.cardCvn2 = pwdPage.cardCvn2;
        cardRequest.cardExpire = pwdPage.cardExpire;
        cardRequest.cardPhone = pwdPage.mobile;
        cardRequest.authCode = pwdPage.smsCode;
        // Runs asynchronously. The reply goes to verifyCallBack rather than commonInfoCallBack, so
        // card resets and question resets are handled by separate listeners.
        new InfoTask(pwdPage, true, pwdPage.verifyCallBack, true)
                .execute(cardRequest);
    }

    // 通过安全问题重置支付密码
    static void resetPayPwdByQuestion(ActivityResetPayPwd pwdPage) {
        // The question route sends the PIN pair, the question text, the typed answer and the SMS
        // code, with no card data.
        SecurityQuestionResetRequest questionRequest = new SecurityQuestionResetRequest();
        questionRequest.userCode = UserInfo.USER_NAME;
        questionRequest.acctCode = UserInfo.ACCOUNTNO;
        questionRequest.acctType = "101";
        questionRequest.accountPIN = pwdPage.accountPin;
        questionRequest.confirmPIN = pwdPage.confirmPin;
        questionRequest.secretQuestion = pwdPage.question;
        questionRequest.secretAnswer = pwdPage.answer;
        questionRequest.authCode = pwdPage.smsCode;
        // The reply goes to questionCallBack, kept apart from the card route's verifyCallBack.
        new InfoTask(pwdPage, true, pwdPage.questionCallBack, true)
                .execute(questionRequest);
    }

    // 跳转到安全验证页面
    static void goToSecurityVerify(ActivityResetPayPwd pwdPage) {
        // ActivitySecurityVerify.onCreate finishes at once, without building its UI, when isFinish
        // is true. Combined with CLEAR_TOP, this closes the pages above the verify page and then
        // the verify page itself.
        Intent verifyIntent = new Intent(pwdPage, ActivitySecurityVerify.class);
        verifyIntent.putExtra("isFinish", true);
        verifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pwdPage.startActivity(verifyIntent);
    }

    @Override
    public void onClick(View v) {
        // The base class receives every click first; this override handles only the Next button
        // id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_layout_btn_next:
                String firstPwd, anotherPwd;
                firstPwd = newPwdEdit.getText().toString().trim();
                boolean isReadyNext = true;
                // Both entries must be exactly six characters after trimming. Checks stop at the
                // first failure, so only one toast shows. For example, a five-character new
                // password shows the set-password hint, and the confirm field is never read.
                if (TextUtils.isEmpty(firstPwd) || firstPwd.length() != 6) {
                    isReadyNext = false;
                    showToast(getResources().getString(
                            R.string.setpaypwd_set_pwd_hint));
                } else {
                    anotherPwd = confirmPwdEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(anotherPwd)) {
                        isReadyNext = false;
                        showToast(getResources().getString(
                                R.string.setpaypwd_confirm_pwd_empty_prompt));
                    } else {
                        if (anotherPwd.length() != 6) {
                            isReadyNext = false;
                            showToast(getResources().getString(
                                    R.string.setpaypwd_confirm_pwd_length_prompt));
                        }
                    }
                }
                // Passing validation submits nothing yet. It only asks for a server timestamp, and
                // the flow continues when commonInfoCallBack receives the reply.
                if (isReadyNext) {
                    TimestampRequest timestampRequest = new TimestampRequest();
                    new CommonInfoTask(this, false, true, commonInfoCallBack)
                            .execute(timestampRequest);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取从银行卡信息页传递过来的信息
        Intent intent = getIntent();
        // A missing extra becomes an empty string, so the equals call below never runs on null.
        pageFrom = intent.hasExtra("pageFrom") ? intent
                .getStringExtra("pageFrom") : "";
        if (pageFrom.equals(ActivityBankCardInfo.class.getSimpleName())) {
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
            mobile = intent.hasExtra("mobile") ? intent
                    .getStringExtra("mobile") : "";
        } else {
            // 获取问题及答案
            question = intent.hasExtra("question") ? intent
                    .getStringExtra("question") : "";
            answer = intent.hasExtra("answer") ? intent
                    .getStringExtra("answer") : "";
        }
        // Read on both routes. An absent extra gives an empty string, which is then sent as
        // authCode.
        smsCode = intent.hasExtra("smsCode") ? intent
                .getStringExtra("smsCode") : "";
        titleView.setText(R.string.reset_paypwd_title);
        // 添加设置密码布局
        View setPwdView = LayoutInflater.from(this).inflate(
                R.layout.layout_reset_paypwd, null);
        newPwdLayout = (LinearLayout) setPwdView
                .findViewById(R.id.layout_item_inputpwd_layout);
        accountPromptTv = (TextView) setPwdView
                .findViewById(R.id.resetpwd_account_prompt_tv);
        // The account prompt from the inflated layout is hidden on this page.
        accountPromptTv.setVisibility(View.GONE);
        TextView promptLeft = (TextView) newPwdLayout
                .findViewById(R.id.layout_item_pwd_left);
        promptLeft.setText(R.string.setpaypwd_set_pwd_prompt);
        newPwdEdit = (PEEditText) newPwdLayout
                .findViewById(R.id.layout_item_pwd_middle);
        newPwdEdit.setHint(R.string.setpaypwd_set_pwd_hint);
        confirmPwdLayout = (LinearLayout) setPwdView
                .findViewById(R.id.layout_item_confirmpwd_layout);
        TextView confirmPromptLeft = (TextView) confirmPwdLayout
                .findViewById(R.id.layout_item_pwd_left);
        confirmPromptLeft
                .setText(R.string.mycard_input_cardinfo_cardpwd_prompt);
        // Both rows come from the same row layout, so the same child ids are looked up inside each
        // row's own container to get two separate widgets.
        confirmPwdEdit = (PEEditText) confirmPwdLayout
                .findViewById(R.id.layout_item_pwd_middle);
        confirmPwdEdit.setHint(R.string.setpaypwd_confirm_pwd_hint);
        topLayout.addView(setPwdView);
        nextButton.setOnClickListener(this);
        // Next starts unclickable and greyed. pwdTextWatcher switches its clickability and
        // background once both fields hold text.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.buttom_m2_current);
        // One watcher instance serves both fields because it re-reads both fields on every change.
        newPwdEdit.addTextChangedListener(pwdTextWatcher);
        confirmPwdEdit.addTextChangedListener(pwdTextWatcher);
        // 配置密码输入控件
        SecureEditTextHelper.configureEditText(true, ActivityResetPayPwd.class
                .getSimpleName()
                + "setpassword", newPwdEdit, ConstantDefine.VA_CER, 9, false);
        // The confirm field is configured with its own identifier string, the class name plus a
        // different suffix, and otherwise the same arguments as the new-password field.
        SecureEditTextHelper.configureEditText(true, ActivityResetPayPwd.class
                .getSimpleName()
                + "confirmpassword", confirmPwdEdit, ConstantDefine.VA_CER, 9,
                false);
        // The touch listeners move focus to the touched field and return false, so the field still
        // receives the touch itself.
        newPwdEdit.setOnTouchListener(new FirstPwdTouchListener(this));
        confirmPwdEdit.setOnTouchListener(new SecondPwdTouchListener(this));
    }

    @Override
    protected void onDestroy() {
        // Both password inputs are reset through the helper before the base class runs its own
        // teardown.
        SecureEditTextHelper.resetEditText(confirmPwdEdit);
        SecureEditTextHelper.resetEditText(newPwdEdit);
        super.onDestroy();
    }
}
