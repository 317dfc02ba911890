/*
 * Confirms either a virtual-account transfer to another user or a cash-out to a bank card. The
 * "transferType" int in the launching intent's extras picks which one. onCreate fills the summary
 * from those extras, shows the rows for that type and requests an SMS code at once; the code
 * button requests another. When the confirm button finds a six-character password and a
 * six-character code, it first fetches a server timestamp, and only a successful reply to that
 * sends the trade, with the password encrypted against the timestamp. Each request pairs an
 * ICallBack, which passes the raw reply to handleResponse, with an IUpdateData that receives
 * either the error text or the result.
 */
package com.lanberix.chinaums;

import android.app.Activity;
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

import cn.welbera.ui.TimerButton;

import com.analytics.agent.EventReporter;
import com.melvitix.powerenter.PEEditText;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestGetSMSCode;
import com.welbera.chinaums.user.request.RequestVACashout;
import com.welbera.chinaums.user.request.RequestVATransfer;
import com.welbera.chinaums.user.request.RequestVAVertifyCode;
import com.welbera.chinaums.user.response.ResponsePublicParse;
import com.welbera.chinaums.user.response.ResponseVACashout;
import com.welbera.chinaums.user.response.ResponseVATransfer;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 转账确认
 *
 */
public class ActivityVATransferConfirm extends BasicActivity implements View.OnClickListener {
    /**
     * Values of the "transferType" extra, which onCreate, requestSMSCode and the timestamp
     * callback branch on. Any other value matches neither branch, so no trade request is built and
     * no business code is set.
     */
    static final int TRADE_TYPE_TRANSFER = 0;    // 转给对方
    static final int TRADE_TYPE_CASHOUT = 1;    // 提现

    private ImageView imReturn;
    /**
     * Timestamp from the latest timestamp reply, used as the input when encrypting the payment
     * password. The timestamp callback assigns it before calling transferAccount or cashout, which
     * read it.
     */
    String timeStamp;

    /**
     * Set by onPause and cleared by onResume, so onResume restores the margin and background only
     * after onPause has moved them.
     */
    private boolean pushUpLayout = false;
    PEEditText payPwdView; // 密码输入框
    private TextView mTransferInUser;
    private TextView mTransferInRealname;
    private TextView mCardName;
    private TextView mCardNo;
    private TextView mCardType;
    private TextView mTransferAmount;
    private TextView mTransferFee;
    private TextView mTransferTime;
    private TextView mHint;
    private Button btnNext;
    /**
     * Set to this in onCreate; the success handlers close the screen through it.
     */
    Activity mActivity;
    /**
     * Extras from the launching intent, read in onCreate. The request builders later read amounts,
     * card data and the payee code from it, so they rely on onCreate having stored it.
     */
    private Bundle transferExtras;
    EditText editPasswordDynView;
    TimerButton passwordDynamicView;
    private TextView mAmountPrompt;
    private LinearLayout mPayMainLayout;
    private LinearLayout mBasicInfoLayout;
    private RelativeLayout mLayoutTransferInUsername;
    private RelativeLayout mLayoutTransferInRealname;
    private RelativeLayout mLayoutTransferCard;
    private ImageView mLineImageView;
    private String mTranInAccountNo;
    /**
     * mTranLoginName, mCardNoStr and mBankNameStr feed Common.getSecurityInfo in requestSMSCode.
     * onCreate sets the login name only in transfer mode and the card fields only in cash-out
     * mode, so the others stay null.
     */
    private String mTranLoginName;
    private String mCardNoStr;
    private String mBankNameStr;
    int transferType;

    /**
     * Reply path for transferAccount: the raw bytes go to handleResponse together with
     * update_transferdetail.
     */
    ICallBack callBackTransferDetail = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            ActivityVATransferConfirm.this.handleResponse(data,
                    update_transferdetail);

        }
    };

    IUpdateData update_transferdetail = new IUpdateData() {
        @Override
        public void handleErrorData(String result) {
            // A failed transfer reports the failure event and clears both inputs, so a retry needs
            // the password and code entered again.
            EventReporter.onEvent(ActivityVATransferConfirm.this, "transfer_failed");
            ActivityVATransferConfirm.this.showToast(result);
            clearPwdAndDyn();
        }

        @Override
        public void updateUi(Object result) {
            // parseEncryptedJson turns the reply object into a JSON string, and
            // ResponseVATransfer.paramJson fills errCode and errInfo from it.
            String listJson = parseEncryptedJson(result);

            ResponseVATransfer responseVaCardList = new ResponseVATransfer();
            responseVaCardList.paramJson(listJson);

            // Only errCode "0000" counts as success. The emptiness check runs first, so equals is
            // never called on a null code; null or empty codes take the failure branch.
            if (!Common.isNullOrEmpty(responseVaCardList.errCode) &&
                    responseVaCardList.errCode.equals("0000")) {

                ActivityVATransferConfirm.this.showToast(responseVaCardList.errInfo);

                // 上报转账成功
                EventReporter.onEvent(ActivityVATransferConfirm.this, "transfer_success");

                Intent intent = new Intent();
                // RESULT_OK with an empty intent tells the caller the trade went through, and the
                // screen then closes.
                ActivityVATransferConfirm.this.setResult(RESULT_OK, intent);
                ActivityVATransferConfirm.this.mActivity.finish();
            } else {
                ActivityVATransferConfirm.this.showToast(responseVaCardList.errInfo);
                clearPwdAndDyn();
                EventReporter.onEvent(ActivityVATransferConfirm.this, "transfer_failed");
            }
        }
    };

    /**
     * Builds the cash-out request from the extras and UserInfo. It encrypts the password with the
     * account number as factor and timeStamp as input, so it may only run after the timestamp
     * reply. callBackAccountDetail handles the reply.
     */
    final void cashout() {
        RequestVACashout requestCashout = new RequestVACashout();
        requestCashout.acctCode = UserInfo.ACCOUNTNO;
        requestCashout.bankCardNo = transferExtras.getString("bankCardNo");
        requestCashout.bankCode = transferExtras.getString("bankCode");
        requestCashout.userCode = UserInfo.USER_NAME;
        requestCashout.transAmt = transferExtras.getString("transAmt");

        // The encrypt factor is set before encrypt is called; both trade builders set it again
        // each time they run.
        payPwdView.setEncryptFactor(UserInfo.ACCOUNTNO);
        requestCashout.accountPIN = payPwdView.encrypt(timeStamp);

        requestCashout.termType = "01";
        // The SMS code is sent exactly as typed, while onClick checked only its trimmed length.
        requestCashout.authCode = editPasswordDynView.getText().toString();

        new InfoTask(ActivityVATransferConfirm.this, true, callBackAccountDetail, true)
                .execute(requestCashout);
    }

    /**
     * Reply path for cashout, handled by update_accountdetail.
     */
    ICallBack callBackAccountDetail = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            ActivityVATransferConfirm.this.handleResponse(data,
                    update_accountdetail);

        }
    };

    /**
     * Handles the cash-out reply the same way the transfer handler does, but parses it as
     * ResponseVACashout.
     */
    IUpdateData update_accountdetail = new IUpdateData() {
        @Override
        public void handleErrorData(String result) {
            EventReporter.onEvent(ActivityVATransferConfirm.this, "transfer_failed");
            ActivityVATransferConfirm.this.showToast(result);
            clearPwdAndDyn();
        }

        @Override
        public void updateUi(Object result) {
            String listJson = parseEncryptedJson(result);

            ResponseVACashout responseVaCardList = new ResponseVACashout();
            responseVaCardList.paramJson(listJson);

            if (!Common.isNullOrEmpty(responseVaCardList.errCode)
                    && responseVaCardList.errCode.equals("0000")) {

                ActivityVATransferConfirm.this.showToast(responseVaCardList.errInfo);

                // 上报转账成功
                EventReporter.onEvent(ActivityVATransferConfirm.this, "transfer_success");

                Intent intent = new Intent();
                ActivityVATransferConfirm.this.setResult(RESULT_OK, intent);
                ActivityVATransferConfirm.this.mActivity.finish();
            } else {
                EventReporter.onEvent(ActivityVATransferConfirm.this, "transfer_failed");
                ActivityVATransferConfirm.this.showToast(responseVaCardList.errInfo);

                clearPwdAndDyn();
            }
        }
    };

    /**
     * Empties the payment password and the SMS code field after any failed trade or error reply.
     */
    final void clearPwdAndDyn() {
        payPwdView.setText("");
        editPasswordDynView.setText("");
    }

    private void getVertifyCode(final String accountMobile) {
        RequestVAVertifyCode requestVaVertifyCode = new RequestVAVertifyCode();
        requestVaVertifyCode.userCode = UserInfo.USER_NAME;
        requestVaVertifyCode.accountMobile = accountMobile;
        new InfoTask(ActivityVATransferConfirm.this, true, passwordDynamic, true)
                .execute(requestVaVertifyCode);

    }

    /**
     * 发送短信验证码
     */
    private void requestSMSCode(int tradeType) {
        // The request carries the mobile number from UserInfo, the amount from the extras, a
        // business code picked by trade type, and security info built from the card number, login
        // name and bank name. callbackSMSCode handles the reply and starts the button countdown.
        RequestGetSMSCode requestGetSMSCode = new RequestGetSMSCode();
        requestGetSMSCode.accountMobile = UserInfo.MOBILE;
        requestGetSMSCode.transAmt = transferExtras.getString("transAmt");
        if (tradeType == TRADE_TYPE_CASHOUT) {
            requestGetSMSCode.businessCode = "201029";
        } else if (tradeType == TRADE_TYPE_TRANSFER) {
            requestGetSMSCode.businessCode = "201007";
        }

        // In transfer mode the card number and bank name are null here; in cash-out mode the login
        // name is null, because onCreate sets these fields per branch.
        requestGetSMSCode.hostSecurityInfo = Common.getSecurityInfo(mCardNoStr, mTranLoginName, mBankNameStr);
        new CommonInfoTask(ActivityVATransferConfirm.this, true,
                true, callbackSMSCode).execute(requestGetSMSCode);
    }

    ICallBack passwordDynamic = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            ActivityVATransferConfirm.this.handleResponse(data,
                    ipasswordDynamic);
        }
    };

    IUpdateData ipasswordDynamic = new IUpdateData() {
        @Override
        public void handleErrorData(String result) {
            passwordDynamicView.startCountdown(ActivityVATransferConfirm.this,
                    Common.secondzero, editPasswordDynView);
            showDialog(result);
        }

        @Override
        public void updateUi(Object result) {
            passwordDynamicView.startCountdown(ActivityVATransferConfirm.this,
                    Common.second, editPasswordDynView);
            ActivityVATransferConfirm.this.showToast("请注意查收您的短信");
        }
    };

    /**
     * Builds the transfer request: the payer comes from UserInfo, and the amount and payee code
     * come from the extras. The password is encrypted with the account number and timeStamp, so
     * this runs only from the timestamp callback. callBackTransferDetail handles the reply.
     */
    final void transferAccount() {
        RequestVATransfer requestVaTransfer = new RequestVATransfer();
        requestVaTransfer.transferFlag = "0";
        requestVaTransfer.outUserCode = UserInfo.USER_NAME;
        requestVaTransfer.outAcctCode = UserInfo.ACCOUNTNO;
        requestVaTransfer.acctType = "101";
        requestVaTransfer.transAmt = transferExtras.getString("transAmt");
        requestVaTransfer.notifyFlag = "1";
        // The payee's user code is read from the "outUserCode" extra, while the request's
        // outUserCode field holds the current user.
        requestVaTransfer.inUserCode = transferExtras.getString("outUserCode");

        payPwdView.setEncryptFactor(UserInfo.ACCOUNTNO);
        requestVaTransfer.accountPIN = payPwdView.encrypt(timeStamp);

        requestVaTransfer.termType = "01";
        requestVaTransfer.authCode = editPasswordDynView.getText().toString();

        new InfoTask(ActivityVATransferConfirm.this, true, callBackTransferDetail, true)
                .execute(requestVaTransfer);
    }

    /**
     * First step of every confirm. The trade itself is sent from iUpdateDataGetTimeStamp once the
     * timestamp arrives.
     */
    public void getTimeStamp() {
        TimestampRequest timestampRequest = new TimestampRequest();
        new CommonInfoTask(ActivityVATransferConfirm.this, false,
                true,
                iCallBackGetTimeStamp).execute(timestampRequest);
    }

    ICallBack iCallBackGetTimeStamp = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            ActivityVATransferConfirm.this.handleResponse(data,
                    iUpdateDataGetTimeStamp);
        }
    };

    IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {
        @Override
        public void handleErrorData(String result) {
            // On a timestamp error no trade is sent; the message is shown and the screen is left
            // through onBackPressed.
            ActivityVATransferConfirm.this.showToast(result);
            ActivityVATransferConfirm.this.onBackPressed();
        }

        @Override
        public void updateUi(Object result) {
            String jsonStr;
            // The reply is a ByteBuffer. readLengthPrefixed extracts the payload bytes, which are
            // decoded as UTF-8. UTF-8 is always supported by Java, so the catch branch that would
            // pass null on does not occur in practice.
            byte[] abt = ByteUtils.readLengthPrefixed((ByteBuffer) result);
            try {
                jsonStr = new String(abt, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                jsonStr = null;
            }
            ResponseGetTimeStamp responseGetTimeStamp = UserResponseParser.parseTimeStamp(jsonStr);
            // The timestamp is stored before the builder runs, because transferAccount and cashout
            // read the field rather than a parameter.
            timeStamp = responseGetTimeStamp.timestamp;
            // Both trade types report the same "transfer" event; transferType picks only which
            // request is built.
            if (transferType == TRADE_TYPE_TRANSFER) {
                // 上报交易
                EventReporter.onEvent(ActivityVATransferConfirm.this, "transfer");
                transferAccount();
            } else if (transferType == TRADE_TYPE_CASHOUT) {
                // 上报交易
                EventReporter.onEvent(ActivityVATransferConfirm.this, "transfer");
                cashout();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Three click targets: the back arrow leaves the screen, the confirm button validates and
        // starts a trade, and the code button requests a new SMS code.
        if (v == imReturn) {
            this.onBackPressed();
        } else if (v == btnNext) {
            // Checks run in order and stop at the first failure: password empty, password length
            // not 6, code empty, trimmed code length not 6. Password "12345" fails the second
            // check. Code "123456 " passes, since it trims to 6. Six spaces pass the empty check
            // but trim to length 0, so they get the format error.
            if (TextUtils.isEmpty(payPwdView.getText()
                    .toString())) {
                showToast("请输入密码");
            } else if (payPwdView.getText()
                    .toString()
                    .length() != 6) {
                showToast("密码长度不是6位，请重新输入");
            } else if (TextUtils.isEmpty(editPasswordDynView.getText()
                    .toString())) {
                showToast("请输入短信验证码");
            } else if (editPasswordDynView.getText()
                    .toString()
                    .trim()
                    .length() != 6) {
                showToast(R.string.mycard_input_verifycode_formError_prompt);
            } else {
                // 获取时间戳后发起交易
                getTimeStamp();
            }
        } else if (v == passwordDynamicView) {
            // 获取验证码
            requestSMSCode(transferType);
        }
    }

    /**
     * 发送短信验证码回调
     */
    ICallBack callbackSMSCode = new ICallBack() {
        // Reply path for requestSMSCode, handled by responseSMSCode.
        @Override
        public void handleData(byte[] data) {
            ActivityVATransferConfirm.this.handleResponse(data, responseSMSCode);
        }
    };

    /**
     * Every outcome starts the code button's countdown. Success uses Common.second and failure
     * uses Common.secondzero, and the code field is passed along each time.
     */
    IUpdateData responseSMSCode = new IUpdateData() {

        @Override
        public void handleErrorData(String result) {
            passwordDynamicView.startCountdown(ActivityVATransferConfirm.this,
                    Common.secondzero, editPasswordDynView);
            ActivityVATransferConfirm.this.showToast(result);
        }

        @Override
        public void updateUi(Object result) {

            String listJson = parseEncryptedJson(result);

            ResponsePublicParse responsePublicParse = new ResponsePublicParse();
            responsePublicParse.paramJson(listJson);

            // A code reply counts as success only when errCode is non-empty and equals "0000"; any
            // other code shows errInfo.
            if (!TextUtils.isEmpty(responsePublicParse.errCode)
                    && responsePublicParse.errCode.equals("0000")) {
                passwordDynamicView.startCountdown(ActivityVATransferConfirm.this,
                        Common.second, editPasswordDynView);
                ActivityVATransferConfirm.this.showToast("请注意查收您的短信");
            } else {
                passwordDynamicView.startCountdown(ActivityVATransferConfirm.this,
                        Common.secondzero, editPasswordDynView);
                ActivityVATransferConfirm.this.showToast(responsePublicParse.errInfo);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate wires the views first, then reads the extras, then switches the layout by type,
        // and finally configures the password field and sends the first SMS request.
        setContentView(R.layout.chinaums_va_transfer_confirm);
        this.mActivity = this;
        TextView viewById = (TextView) this.findViewById(R.id.uptl_title);
        viewById.setText("转账");

        imReturn = (ImageView) this.findViewById(R.id.uptl_return);
        imReturn.setVisibility(View.VISIBLE);
        imReturn.setOnClickListener(this);
        mHint=(TextView)this.findViewById(R.id.transfer_tip);

        mPayMainLayout = (LinearLayout) findViewById(R.id.ci_pay_main_layout);
        mBasicInfoLayout = (LinearLayout) findViewById(R.id.layout_virtualaccount_basicinfo);

        mLayoutTransferInUsername = (RelativeLayout) findViewById(R.id.cis_layout_virtualaccount);
        mLayoutTransferInRealname = (RelativeLayout) findViewById(R.id.cis_layout_realname);
        mLayoutTransferCard = (RelativeLayout) findViewById(R.id.cis_layout_transfercard);
        // The extras must be present, since they are used without a null check. Bundle.getInt
        // returns 0 for a missing key, which equals TRADE_TYPE_TRANSFER.
        transferExtras = getIntent().getExtras();
        transferType = transferExtras.getInt("transferType");

        TextView txt_hint = (TextView) this.findViewById(R.id.va_hint);
        txt_hint.setText(transferExtras.getString("hint"));

        payPwdView = (PEEditText) findViewById(R.id.ci_pay_password);
        mTransferInUser = (TextView) findViewById(R.id.virtualaccount);
        mTransferInRealname = (TextView) findViewById(R.id.realname);
        // The payee's real name is passed through Common.changeName before it is shown.
        mTransferInRealname.setText(Common.changeName(transferExtras.getString("outUserRealName")));
        mAmountPrompt = (TextView) findViewById(R.id.account_balance_prompt);
        mTransferFee = (TextView) findViewById(R.id.account_fee);
        mTransferFee.setText("0.00元");
        mTransferTime = (TextView) findViewById(R.id.account_time);
        mLineImageView = (ImageView) findViewById(R.id.imageView00);

        // The fee and the amount, set just below, are both formatted by Common.moneyTran with
        // argument 1 and suffixed with the yuan sign.
        mTransferFee.setText(Common.moneyTran(transferExtras.getString("feeAmt"), 1) + "元");

        editPasswordDynView = (EditText) this.findViewById(R.id.EditPasswordDynamic);
        passwordDynamicView = (TimerButton) this.findViewById(R.id.ButtonGetPasswordDynamic);
        passwordDynamicView.setOnClickListener(this);
        payPwdView.setOnClickListener(this);
        mTransferAmount = (TextView) findViewById(R.id.account_balance);
        mTransferAmount.setText(Common.moneyTran(transferExtras.getString("transAmt"), 1) + "元");
        btnNext = (Button) findViewById(R.id.ci_but_next);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        // Transfer mode shows the payee rows and hides the card row. Cash-out mode hides the payee
        // rows and the divider, shows the card row, and retitles the screen, button and amount
        // label.
        if (transferType == TRADE_TYPE_TRANSFER) {
            mLayoutTransferInUsername.setVisibility(View.VISIBLE);
            mLayoutTransferCard.setVisibility(View.GONE);
            mTranLoginName = transferExtras.getString("outUserName");
            mTransferInUser.setText(mTranLoginName);
            mTransferTime.setText("即时到账");
            mAmountPrompt.setText("转账金额");
            mTranInAccountNo = transferExtras.getString("tranInAccountNo");

        } else if (transferType == TRADE_TYPE_CASHOUT) {
            viewById.setText("提现");
            btnNext.setText("确认提现");
            mAmountPrompt.setText("提现金额");
            mLayoutTransferInUsername.setVisibility(View.GONE);
            mLayoutTransferInRealname.setVisibility(View.GONE);
            mLineImageView.setVisibility(View.GONE);
            mLayoutTransferCard.setVisibility(View.VISIBLE);
            mTransferTime.setText("下个工作日");
            mCardName = (TextView) findViewById(R.id.transfercardname);
            mCardName.setText(Common.changeName(UserInfo.REALNAME));
            mCardNo = (TextView) findViewById(R.id.transfercardno);
            // The card number is shown only through Common.getCardMac, but the raw value is kept
            // for the SMS security info.
            mCardNoStr = transferExtras.getString("bankCardNo");
            mBankNameStr = transferExtras.getString("bankName");
            mCardNo.setText(Common.getCardMac(mCardNoStr));
            mCardType = (TextView) findViewById(R.id.transfercardtype);
            // "debitCreditFlag" must be present in cash-out mode, since equals is called on it
            // directly. "0" shows the debit label and any other value shows the credit label.
            if (transferExtras.getString("debitCreditFlag").equals("0")) {
                //0结算卡(借记卡)
                mCardType.setText(transferExtras.getString("bankName")+" - 借记卡");
            } else {
                //其他为信用卡
                mCardType.setText(transferExtras.getString("bankName")+" - 信用卡");
            }
        }

        // The secure field is configured before the first SMS request. Because a code is requested
        // on opening, the code button is needed only for resends.
        initSAEditText();

        // 检索验证码
        requestSMSCode(transferType);
    }

    /**
     * 配置密码输入框
     */
    protected void initSAEditText() {
        // 密码输入框的设置
        SecureEditTextHelper.configureEditText(true,
                ActivityVATransferConfirm.class.getSimpleName() + "password", payPwdView,
                ConstantDefine.VA_CER, 9, true);

    }

    @Override
    protected void onDestroy() {
        // The secure password field is reset before the activity is torn down.
        SecureEditTextHelper.resetEditText(payPwdView);
        super.onDestroy();
    }

    /**
     * 把支付布局推上去
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The layout params are changed in place, so requestLayout is needed to apply the new
        // margin. A top margin of -300 shifts the payment area up, and the basic-info block
        // switches to the red theme colour.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPayMainLayout
                .getLayoutParams();
        params.topMargin = -300;
        mPayMainLayout.requestLayout();
        pushUpLayout = true;
        mBasicInfoLayout.setBackgroundResource(R.color.unionpay_main_bg_red_theme);
    }

    /**
     * 向下拉回到原始位置
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate skips this, because pushUpLayout is still false, so
        // the inflated layout stays unchanged until an onPause has happened.
        if (pushUpLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPayMainLayout
                    .getLayoutParams();
            params.topMargin = 0;
            mPayMainLayout.requestLayout();
            pushUpLayout = false;
            mBasicInfoLayout.setBackgroundResource(R.color.white);
        }
    }
}
