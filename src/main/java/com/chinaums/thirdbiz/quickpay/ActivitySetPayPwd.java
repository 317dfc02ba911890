/*
 * Screen where the user enters a six-digit payment password twice. onCreate copies the card and
 * identity extras from the launching Intent into fields, then builds two secure input rows with
 * the next button disabled. PayPwdTextWatcher enables the button once both boxes hold text. A
 * click runs validateInputs and, if it passes, submitPwd sends a RequestTimestamp through
 * CommonInfoTask. The reply goes through SetPayPwdCallback to handleResponse with updateListener,
 * and SetPayPwdUpdater encrypts both inputs with the returned value into encryptedPwd and
 * encryptedConfirmPwd.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.activity.ActivityPublicLayout;
import com.sa.isecurity.plugin.SAEditText;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.lanberix.chinaums.R;

public class ActivitySetPayPwd extends ActivityPublicLayout implements View.OnClickListener {

    /**
     * Left package-visible so PayPwdTextWatcher, SetPayPwdFocusOnTouch and SetPayPwdUpdater can
     * reach the box directly.
     */
    SAEditText payPwdEdit; //支付密码
    SAEditText confirmPwdEdit; //确认支付密码
    /**
     * Filled only by SetPayPwdUpdater once the timestamp response arrives; null before that.
     */
    String encryptedPwd; //加密的支付密码
    String encryptedConfirmPwd; //加密后的确认支付密码
    private String mobile; //手机号
    private String cardType; //银行卡类型 1:信用卡  其他:借记卡
    private String cardNo; //银行卡号
    private String bankName; //银行名称
    private String bankCode; //银行代码
    private String validateTime; //信用卡过期日期
    private String cardCvn2; //信用卡CVN2
    private String debitCardPassword; //借记卡支付密码
    private String realName; //真实姓名
    private String certNo; //身份证号
    /**
     * Starts as "" and is set back to "" by loadIntentExtras when the extra is absent.
     */
    private String pageFrom = ""; //来源页面
    //支付密码输入框的文本监听器
    TextWatcher pwdTextWatcher = new PayPwdTextWatcher(this);
    //提交请求的响应回调接口
    ICallBack callback = new SetPayPwdCallback(this);
    //加密支付密码的回调接口
    public IUpdateData updateListener = new SetPayPwdUpdater(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews uses titleView, topLayout and nextButton inherited from ActivityPublicLayout,
        // so it runs after super.onCreate.
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wipes any digits left in the secure boxes; the null checks in clearInputs cover a
        // destroy that happens before initViews assigned them.
        clearInputs();
    }


    /**
     * 读取页面跳转传递的值;
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        // Each extra falls back to "" when its key is absent, so later code sees empty strings
        // rather than null for missing keys.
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
     * 初始化页面控件
     */
    private void initViews() {
        titleView.setText(R.string.set_pay_pwd);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and attached to topLayout further down.
        View view = inflater.inflate(R.layout.layout_set_pay_pwd, null);
        // Both rows reuse the child ids name_t and input_e, so each lookup is scoped to its own
        // row layout rather than the root view.
        LinearLayout payPwdLayout = (LinearLayout) view.findViewById(R.id.layout_pay_pwd);
        ((TextView) payPwdLayout.findViewById(R.id.name_t)).setText(R.string.pay_pwd);
        payPwdEdit = (SAEditText) payPwdLayout.findViewById(R.id.input_e);
        payPwdEdit.setHint(R.string.pls_set_pay_pwd);
        // One watcher instance serves both boxes, because it rereads both fields on every change.
        payPwdEdit.addTextChangedListener(pwdTextWatcher);

        LinearLayout confirmLayout = (LinearLayout) view.findViewById(R.id.layout_confirm_pay_pwd);
        ((TextView) confirmLayout.findViewById(R.id.name_t)).setText(R.string.confirm);
        confirmPwdEdit = (SAEditText) confirmLayout.findViewById(R.id.input_e);
        confirmPwdEdit.setHint(2131165614);
        confirmPwdEdit.addTextChangedListener(pwdTextWatcher);

        topLayout.addView(view);
        // The button starts unclickable and greyed out; PayPwdTextWatcher is what turns it back
        // on.
        nextButton.setOnClickListener(this);
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.button_ok_disable);

        // These touch listeners move focus to the touched box and return false, so the box's
        // normal touch handling still runs.
        payPwdEdit.setOnTouchListener(new SetPayPwdFocusOnTouch(this));
        confirmPwdEdit.setOnTouchListener(new ConfirmPayPwdFocusOnTouch(this));
    }

    /**
     * 清除控件输入的内容；
     */
    private void clearInputs() {
        if (null != payPwdEdit)
            payPwdEdit.clearInput();
        if (null != confirmPwdEdit)
            confirmPwdEdit.clearInput();
    }

    /**
     * 校验输入项;
     *
     * @return 输入是否有效
     */
    private boolean validateInputs() {
        // The trimmed first password must be exactly 6 characters, and the confirmation must be
        // non-empty and also 6 characters. Only the first failure is toasted. Example: "12345"
        // fails the first check; "123456" with an empty confirmation shows the second message
        // instead.
        boolean inputFlag = false;
        String personPwd = payPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(personPwd) || personPwd.length() != 6) {
            showToast(getResources().getString(R.string.pls_set_pay_pwd));
        } else {
            String againPwd = confirmPwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(againPwd)) {
                showToast(getResources().getString(2131165615));
            } else if (againPwd.length() != 6) {
                showToast(getResources().getString(R.string.pls_again_input_set_pwd));
            } else {
                inputFlag = true;
            }
        }
        return inputFlag;
    }

    /**
     * 提交数据；
     */
    private void submitPwd() {
        // Only a timestamp is requested. The entered passwords are encrypted later in
        // SetPayPwdUpdater, using the value from this response.
        RequestTimestamp timeStamp = new RequestTimestamp();
        // The response comes back through callback, which is SetPayPwdCallback.
        new CommonInfoTask(this, false, true, callback).execute(timeStamp);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // super.onClick runs first for the inherited layout; only the next button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_layout_btn_next:
                if (validateInputs()) {
                    submitPwd();
                }
                break;

            default:
                break;
        }
    }
}
