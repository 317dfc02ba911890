/*
 * Runs a card screen with two modes, chosen by the "fromAction" extra. With "resetPwd" it resets
 * the card's payment password on the server; with any other value it starts a phone-number change.
 * In both modes the user types the card's phone number, asks for an SMS code through
 * SmsCodeRequest, and then confirms. onClick checks the inputs and either sends a
 * RequestERPCardResetPassword through InfoTask or forwards to ErpChangePhoneConfirmActivity.
 * Server replies come in through an ICallBack, which passes the bytes to handleResponse together
 * with the matching IUpdateData. When the change-phone screen returns RESULT_OK, this activity
 * finishes too.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.model.BindedERPCard;
import com.welbera.chinaums.user.request.RequestERPCardResetPassword;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * erp卡重置交易密码
 */
public class ErpResetPasswordActivity extends BasicActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView phoneTitle;
    private EditText cardPhoneEv;
    private TextView tvResetPwdhint;
    private String fromAction;
    private BindedERPCard mCurrentCard;
    private Button confirmBtn;

    /**
     * Card number and bank code are copied from mCurrentCard in initData. mCardPhone is read again
     * from the input on every click that needs it.
     */
    private String mCardNum;
    private String mBankCode;
    private String mCardPhone;
    /**
     * Request code for the change-phone screen. onActivityResult finishes this activity only for
     * this code together with RESULT_OK.
     */
    private final int REQUESE_CHANGE_PHONE = 3;
    TimerButton timerButton;
    EditText etSms;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erp_pay_pwd_reset);
        // initView must run first, because initData sets texts and listeners on the views that
        // initView looks up.
        initView();
        initData();
    }


    private void initData() {
        fromAction = getIntent().getStringExtra("fromAction");
        // A "cardItem" extra is required, since its fields are read on the next lines.
        mCurrentCard = (BindedERPCard) getIntent().getSerializableExtra("cardItem");
        mCardNum = mCurrentCard.bankCardNo;
        mBankCode = mCurrentCard.bankCode;
        // Any value other than "resetPwd", including a missing extra, selects the phone-change
        // titles and the "next step" button label.
        if ("resetPwd".equals(fromAction)) {
            tvResetPwdhint.setVisibility(View.VISIBLE);
            tvTitle.setText("交易密码重置");
            phoneTitle.setText("手机号");
            confirmBtn.setText("确认重置");
        } else {
            tvResetPwdhint.setVisibility(View.GONE);
            tvTitle.setText("手机号变更");
            phoneTitle.setText("原手机号");
            confirmBtn.setText("下一步");
        }
        ivBack.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        timerButton.setOnClickListener(this);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        phoneTitle = (TextView) findViewById(R.id.phone_title);
        cardPhoneEv = (EditText) findViewById(R.id.tv_card_phone);
        tvResetPwdhint = (TextView) findViewById(R.id.change_pwd_hint);
        ivBack = (ImageView) findViewById(R.id.icon_left_arrow);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        timerButton = (TimerButton) findViewById(R.id.mycard_get_verifycode_again_btn);
        etSms = (EditText) findViewById(R.id.mycard_input_verifycode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESE_CHANGE_PHONE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_left_arrow:
                onBackPressed();
                break;
            case R.id.mycard_get_verifycode_again_btn://获取验证码
                // Spaces are stripped before the length check, so "123 4567 8901" becomes eleven
                // characters and passes.
                mCardPhone = (cardPhoneEv.getText().toString()).replaceAll(" ", "");
                if (TextUtils.isEmpty(mCardPhone) || mCardPhone.length() != 11) {
                    showToast("请输入正确格式手机号");
                    return;
                }
                hiddenInput();
                requestSMSCode(mCardPhone);
                break;
            case R.id.btn_confirm:
                mCardPhone = (cardPhoneEv.getText().toString()).replaceAll(" ", "");
                // The SMS code gets the same space stripping and must then be exactly six
                // characters.
                String smsCode = (etSms.getText().toString()).replaceAll(" ", "");
                if (TextUtils.isEmpty(mCardPhone) || mCardPhone.length() != 11) {
                    showToast("请输入正确格式手机号");
                    return;
                } else if (TextUtils.isEmpty(smsCode) || smsCode.length() != 6) {
                    showToast("请输入正确验证码");
                    return;
                }
                // The entered phone is written into the card object, so the change-phone screen
                // receives it inside the "cardItem" extra.
                mCurrentCard.cardPhone = mCardPhone;
                if ("resetPwd".equals(fromAction)) {
                    RequestERPCardResetPassword request = new RequestERPCardResetPassword();
                    request.bankCode = mBankCode;
                    request.cardNo = mCardNum;
                    request.cardPhone = mCardPhone;
                    request.name = UserInfo.REALNAME;
                    request.authCode = smsCode;
                    // The server reply arrives at resetPwdCb.
                    new InfoTask(this, true, resetPwdCb, true).execute(request);
                } else {
                    Intent intent = new Intent(this, ErpChangePhoneConfirmActivity.class);
                    intent.putExtra("cardItem", mCurrentCard);
                    intent.putExtra("fromAction", "changePhone");
                    intent.putExtra("smsCode", smsCode);
                    // Started for a result, so that a successful phone change also closes this
                    // screen through onActivityResult.
                    startActivityForResult(intent, REQUESE_CHANGE_PHONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Hands the raw reply bytes to handleResponse, which delivers the result to resetPwdResult.
     */
    ICallBack resetPwdCb = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            handleResponse(data, resetPwdResult);
        }
    };

    IUpdateData resetPwdResult = new IUpdateData() {
        @Override
        public void updateUi(Object message) {

            // parseEncryptedJson turns the message into a JSON string, and its errCode decides the
            // outcome.
            String s = parseEncryptedJson(message);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
                String respCode = JsonHelper.getHtmlText(jsonObject, "errCode");
                // "0000" means success and closes the screen. Any other code shows the reply's
                // errInfo after the failure text.
                if (respCode.equals("0000")) {
                    showToast("重置密码成功");
                    finish();
                } else {
                    String errInfo = JsonHelper.getHtmlText(jsonObject, "errInfo");
                    showToast("重置密码失败," + errInfo);
                }

            } catch (Exception e) {
                // Any exception while parsing is only printed. No toast appears and the screen
                // stays open.
                e.printStackTrace();
            }
        }

        @Override
        public void handleErrorData(String errMsg) {

            showToast("重置密码失败," + errMsg);
        }
    };

    /**
     * 获取校验码，请求服务器端
     */
    public void requestSMSCode(String mobile) {
        // SmsCodeRequest carries the mobile number into the request JSON. The reply reaches
        // callbackSMSCode.
        SmsCodeRequest codeRequest = new SmsCodeRequest(this, mobile);
        new InfoTask(this, false, callbackSMSCode, true).execute(codeRequest);
    }

    ICallBack callbackSMSCode = new ICallBack() {
        @Override
        public void handleData(byte[] data) {

            // Routes the reply to responseSMSCode.
            handleResponse(data, responseSMSCode);
        }
    };

    IUpdateData responseSMSCode = new IUpdateData() {
        @Override
        public void updateUi(Object message) {
            // This reply is read as a length-prefixed byte block from a ByteBuffer and decoded as
            // UTF-8 right here, without parseEncryptedJson.
            byte[] bytes = ByteUtils.readLengthPrefixed((ByteBuffer) message);
            String strJson = null;
            try {
                strJson = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(strJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String errCode = JsonHelper.getHtmlText(jsonObject, "errCode");
            // A missing errCode, or any code other than "0000", starts the timer button with
            // Common.secondzero. Success uses Common.second. The SMS input field is passed to the
            // countdown in both cases.
            if (Common.isNullOrEmpty(errCode) || !errCode.equals("0000")) {
                timerButton.startCountdown(ErpResetPasswordActivity.this, Common.secondzero, etSms);
                showToast("获取校验码失败");
            } else {
                timerButton.startCountdown(ErpResetPasswordActivity.this, Common.second, etSms);
                showToast("请注意查收短信验证码");
            }
        }

        @Override
        public void handleErrorData(String errMsg) {
            showToast(errMsg);
        }
    };

}
