/*
 * Runs a card-or-account payment for one order inside a modal dialog that this activity hosts.
 * onCreate reads the order fields from the "data" bundle, fills the dialog and starts two
 * requests: one for the default pay method and one for order info. The pay mode comes from
 * ActivitySelectPayMode (request code 100) or from a later intent. "01" means account payment,
 * which goes through a permission check, and "02" means a bound card, which goes through a
 * location lookup. Each backend call pairs an InfoTask or CommonInfoTask with one of the ICallBack
 * fields. The static helpers read and update the activity's shared fields to build the prepare and
 * real pay requests.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.ui.TimerButton;

import com.chinaums.activity.ActivityQuickPayVerifyInfo;
import com.chinaums.location.LocationHelper;
import com.chinaums.thirdbiz.quickpay.request.DefaultPayRequest;
import com.chinaums.thirdbiz.quickpay.request.PreparePayRequest;
import com.chinaums.thirdbiz.quickpay.request.RealPayRequest;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestGetOrderInfo;
import com.welbera.chinaums.user.request.RequestNewCardSMSVerify;
import com.welbera.chinaums.user.request.RequestVABalance;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

import java.util.ArrayList;

/**
 * Listens both for clicks on the dialog's views and for cancellation of the dialog. Cancelling the
 * dialog ends the activity, so the dialog and the activity live and die together.
 */
public class ActivityPayDialog extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Order identifiers copied from the launch bundle. Each one is the empty string when its key
     * is missing, never null.
     */
    String orderId, amount, msgType, merchantId, merOrderId;
    /**
     * Details of the chosen card. They are set when a "02" selection comes back in
     * onActivityResult or arrives through onNewIntent, and they feed the SMS, prepare and real pay
     * requests.
     */
    String bankName, cardNo, bankCode, mobile, cardType;
    /**
     * Passed unchanged into the SMS verify, prepare pay and real pay requests.
     */
    String requiredFactor, optionalFactor;
    String callFlow;
    String accountInfo;
    /**
     * payMethod is compared against "01" (account) and "02" (card). It must be set before OK is
     * pressed, because onClick calls equals on it directly.
     */
    String payMethod, userSerial, verifyCode, payPassword;
    /**
     * Pay channels allowed for this order. It stays null when the bundle has no "payChoices" key,
     * and onNewIntent checks for that.
     */
    ArrayList<String> payChoices;
    Bundle bundleData;
    boolean isThirdPay;
    byte[] payReply;

    private TextView accountInfoText;
    private RelativeLayout payInfoLayout;
    /**
     * Mirrors the chosen card's bank, phone, number, code and debit/credit flag. It is sent as
     * "cardInfo" to the verify screen while a bind is pending.
     */
    IResponseBindCardItem bindCardItem = new IResponseBindCardItem();
    /**
     * When true, OK opens ActivityQuickPayVerifyInfo instead of paying. markBindCardPending sets
     * it, and a code-101 result that carries a mobile number clears it.
     */
    boolean bindCardPending = false;
    View verifyCodeUnderline, inputPwdDownline;
    EditText verifyCodeInput;
    PEEditText passwordInput;
    private Button cancelButton;
    Dialog dialog;
    TextView bankNameText;
    TextView amountText, lessMoneyPrompt;
    RelativeLayout verifyCodeLayout, inputPwdLayout;
    Button okButton;
    TimerButton getVerifyCodeButton;

    /**
     * Each ICallBack/IUpdateData pair is built around this activity so its handler can read and
     * change the dialog state.
     */
    ICallBack orderInfoCallback = new SecondaryResponseCallback(this);
    IUpdateData orderInfoUpdater = new OrderInfoCallback(this);

    ICallBack smsCallback = new SmsResponseCallback(this);
    IUpdateData smsUpdater = new SmsVerifyCallback(this);

    ICallBack payConfirmCallback = new PayResponseCallback(this);
    IUpdateData payUpdater = new PayChannelCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a "data" bundle. Every lookup below dereferences it
        // without a null check.
        bundleData = getIntent().getBundleExtra("data");
        orderId = bundleData.containsKey("orderId") ? bundleData.getString("orderId") : "";
        amount = bundleData.containsKey("amount") ? bundleData.getString("amount") : "";
        msgType = bundleData.containsKey("msgType") ? bundleData.getString("msgType") : "";
        merchantId = bundleData.containsKey("merchantId") ? bundleData.getString("merchantId") : "";
        merOrderId = bundleData.containsKey("merOrderId") ? bundleData.getString("merOrderId") : "";
        isThirdPay = bundleData.getBoolean("isThirdPay", false);
        payChoices = bundleData.containsKey("payChoices") ? bundleData.getStringArrayList("payChoices") : null;
        // Because the dialog is not cancelable by touch or back key, onCancel only runs when
        // cancel() is called directly, as onDestroy does.
        dialog = new Dialog(this, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.activity_pay_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(this);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        // Moves the dialog up by 85dp, converted to pixels for this device, from its default
        // position.
        lp.y = -Common.dip2px(this, 85);
        dialog.onWindowAttributesChanged(lp);
        accountInfoText = (TextView) dialog.findViewById(R.id.paydialog_account_info);
        // The masked phone number of the logged-in user is shown only when one is known, otherwise
        // the layout's default text stays.
        if (!TextUtils.isEmpty(UserInfo.MOBILE)) {
            accountInfoText.setText(Common.changePhoneNumber(UserInfo.MOBILE));
        }
        amountText = (TextView) dialog.findViewById(R.id.paydialog_amount_value);
        payInfoLayout = (RelativeLayout) dialog.findViewById(R.id.paydialog_accountorcard_payinfo_layout);
        bankNameText = (TextView) dialog.findViewById(R.id.accountorcard_payinfo_tv);
        lessMoneyPrompt = (TextView) dialog.findViewById(R.id.other_paymode_lessmoney_prompt);
        verifyCodeLayout = (RelativeLayout) dialog.findViewById(R.id.paydialog_verifycode_layout);
        verifyCodeUnderline = dialog.findViewById(R.id.paydialog_verifycode_underline);
        verifyCodeInput = (EditText) dialog.findViewById(R.id.paydialog_input_verifycode);
        getVerifyCodeButton = (TimerButton) dialog.findViewById(R.id.paydialog_get_verifycode_btn);
        inputPwdLayout = (RelativeLayout) dialog.findViewById(R.id.paydialog_inputpwd_layout);
        inputPwdDownline = dialog.findViewById(R.id.paydialog_inputpwd_downline);
        passwordInput = (PEEditText) dialog.findViewById(R.id.paydialog_password_input);
        cancelButton = (Button) dialog.findViewById(R.id.btnPayDialogCancel);
        okButton = (Button) dialog.findViewById(R.id.btnPayDialogOK);
        getVerifyCodeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        payInfoLayout.setOnClickListener(this);
        // The secure password field gets its own touch listener and a text watcher below, so
        // typing can enable or restyle the OK button.
        passwordInput.setOnTouchListener(new PayDialogTouchListener(this));

        SecureEditTextHelper.configureEditText(true, ActivityPayDialog.class.getSimpleName() + "password", passwordInput, ConstantDefine.N_CER,
                8, false);

        // The amount string is formatted by Common.moneyTran and shown with the yuan suffix. It is
        // left blank when no amount was passed.
        if (!TextUtils.isEmpty(amount))
            amountText.setText(Common.moneyTran(amount, 1) + "元");
        // OK starts gray and only turns blue in updateBalanceView when the balance falls short.
        this.okButton.setTextColor(getResources().getColor(R.color.paycenter_gray_color));
        this.passwordInput.addTextChangedListener(new InputTextWatcher(this));
        dialog.show();
        // The default pay method request and the order info request start one after the other
        // without waiting, so their callbacks may return in either order.
        DefaultPayRequest defaultPayRequest = new DefaultPayRequest();
        defaultPayRequest.customerId = UserInfo.USER_NAME;
        new InfoTask(this, true, userInfoCallback, true).execute(defaultPayRequest);
        RequestGetOrderInfo request = new RequestGetOrderInfo();
        request.orderId = orderId;
        request.msgType = UmsConstant.FunctionTagTable.GET_ORDERINFO.getMsgType();
        new CommonInfoTask(this, true, false, orderInfoCallback).execute(request);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here fires onCancel, which calls finish() again while the activity is already
        // finishing.
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
        // Clears the secure password field's state before the activity is torn down.
        SecureEditTextHelper.resetEditText(passwordInput);
        super.onDestroy();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        // ***********************取消*****************//
            case R.id.btnPayDialogCancel:
                // Hides instead of dismissing, so the same dialog can be shown again if the user
                // declines to abandon the payment.
                if (dialog != null)
                    dialog.hide();
                Common.showWithoutTitleDialog(this, "确定放弃付款", "是", "否", Gravity.CENTER, false,
                        new CancelPayHandler(this), new ShowDialogHandler(this));
                break;

            // ***********************确定*************************//
            case R.id.btnPayDialogOK:
                // A pending card bind must finish on the verify screen before any payment. Its
                // result returns as request code 101.
                if (bindCardPending)
                {
                    intent = new Intent(ActivityPayDialog.this, ActivityQuickPayVerifyInfo.class);
                    intent.putExtra("cardInfo", bindCardItem);
                    intent.putExtra("mPageFrom", "ACTIVITY_PAY_DIALOG");
                    startActivityForResult(intent, 101);
                }
                else
                {
                    // The button reads "充值" only after updateBalanceView found the balance below
                    // the amount. In that case OK opens the recharge app instead of paying.
                    if (okButton.getText().toString().trim().equals("充值")) {
                        ComBizAppManager.skipToBizApp(mContext, "BIZ-NATIONAL-ACCOUNT_RECHARGE");
                        break;
                    }
    
                    // Account payment skips the local checks and goes through permission code "5"
                    // first. The card path validates input right here.
                    if (payMethod.equals("01")) {
                        ComBizAppPermission.skipToCheckPermission(this, "5", new PayPasswordPermission(this));
                    } else {
                        // The verify code is required only while its layout is visible, and it
                        // must be exactly 6 characters after trimming. For example, "12345" is
                        // rejected with the format prompt.
                        if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
                            verifyCode = verifyCodeInput.getText().toString().trim();
                            if (TextUtils.isEmpty(verifyCode)) {
                                showToast(R.string.mycard_input_verifycode_empty_prompt);
                                break;
                            } else if (verifyCode.length() != 6) {
                                showToast(R.string.mycard_input_verifycode_formError_prompt);
                                break;
                            }
                        }
                        // The password must be exactly 6 characters after trimming. Only then does
                        // the flow continue with the timestamp request.
                        String password = passwordInput.getText().toString().trim();
                        if (TextUtils.isEmpty(password)) {
                            showToast("请输入支付密码");
                            break;
                        } else if (password.length() != 6) {
                            showToast("请输入6位数支付密码");
                            break;
                        }
                        queryCommonInfo();
                    }
                }
                break;

            // ***********************银行卡支付区域*******************//
            case R.id.paydialog_accountorcard_payinfo_layout:
                // Hands the same launch bundle to the selection screen so it sees the same order
                // and pay choices. The result comes back in onActivityResult with code 100.
                intent = new Intent(this, ActivitySelectPayMode.class);
                intent.putExtra("data", bundleData);
                startActivityForResult(intent, 100);
                break;

            // ***********************短信验证*************************//
            case R.id.paydialog_get_verifycode_btn:
                RequestNewCardSMSVerify cardSMSVerify = new RequestNewCardSMSVerify();
                cardSMSVerify.payCardNo = cardNo;
                // Falls back to the logged-in user's mobile when no card mobile has been chosen.
                cardSMSVerify.mobileNo = TextUtils.isEmpty(mobile) ? UserInfo.MOBILE : mobile;
                cardSMSVerify.requiredFactor = requiredFactor;
                cardSMSVerify.optionalFactor = optionalFactor;
                cardSMSVerify.callFlow = callFlow;
                new InfoTask(this, true, smsCallback, true).execute(cardSMSVerify);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent either brings the final pay center result or brings a pay mode chosen
        // elsewhere.
        if (intent != null)
        {
            String payCenterCallBackInfo = "";
            if (intent.hasExtra("payCenterCallBackInfo")) {
                payCenterCallBackInfo = intent.getStringExtra("payCenterCallBackInfo");
            }
            if (!TextUtils.isEmpty(payCenterCallBackInfo))
            {
                Intent backIntent = new Intent();
                backIntent.putExtra("payCenterCallBackInfo", payCenterCallBackInfo);
                // Success is detected by the substring "0000" anywhere in the callback text. In
                // that case the full text is returned as resdata, otherwise the fixed failure text
                // is.
                if (payCenterCallBackInfo.contains("0000")) {
                    backIntent.putExtra("resdata", payCenterCallBackInfo);
                } else {
                    backIntent.putExtra("resdata", "支付失败");
                }
                setResult(Activity.RESULT_OK, backIntent);
                this.finish();
            }
            else
            {
                // The payMethod extra, when present, decides the branch, but the field is only
                // overwritten on the matching card path.
                String tempPayMode = this.payMethod;
                if (intent.hasExtra("payMethod"))
                    tempPayMode = intent.getStringExtra("payMethod");
                // Anything other than "02", including empty, is handled as account payment, so
                // only the balance is refreshed.
                if (TextUtils.isEmpty(tempPayMode) || !tempPayMode.equals("02")) {// 非表示绑定快捷卡
                    queryBalance();
                } else {
                    String temCardType = "";
                    // Checked in order, so "25-1" wins over "25-2". A list with both maps to "1",
                    // and a list with only "25" maps to "2", which allows either card type.
                    if (payChoices != null && payChoices.size() > 0) {
                        if (payChoices.contains("25-1")) {
                            temCardType = "1";
                        } else if (payChoices.contains("25-2")) {
                            temCardType = "0";
                        } else if (payChoices.contains("25")) {
                            temCardType = "2";
                        }
                    }
                    // The cardType field is overwritten even when the check below fails and the
                    // flow falls back to the balance query.
                    cardType = intent.getStringExtra("cardType");
                    // Example: payChoices ["25-2"] gives "0", so a card with cardType "0" proceeds
                    // and a card with cardType "1" falls back to queryBalance.
                    if (temCardType.equals("2") || temCardType.equals(cardType))// 绑定卡时,选的卡类型与可选的支付渠道一致或者是可选的支付渠道两者都支持
                    {
                        payMethod = intent.hasExtra("payMethod") ? intent.getStringExtra("payMethod") : "";
                        bankName = intent.getStringExtra("bankName");
                        bankCode = intent.getStringExtra("bankCode");
                        cardNo = intent.getStringExtra("cardNo");
                        mobile = intent.getStringExtra("mobile");
                        bindCardItem.bankName = intent.getStringExtra("bankName");
                        bindCardItem.cardPhone = intent.getStringExtra("mobile");
                        bindCardItem.bankCardNo = intent.getStringExtra("cardNo");
                        bindCardItem.bankCode = intent.getStringExtra("bankCode");
                        bindCardItem.debitCreditFlag = cardType;
                        // Shows a shortened bank name plus the last four card digits, for example
                        // "… 尾号1234".
                        bankNameText.setText(Common.getPreBankName(bankName, 4) + "  尾号" + Common.getCardTail4Nums(cardNo));
                        // Payment for the card continues only after the location lookup, which is
                        // run with pay method "02".
                        requestLocation("02");
                    } else {
                        queryBalance();
                    }
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 returns from ActivitySelectPayMode. A null result, such as the user backing
        // out, leaves the current selection as it is.
        if(requestCode == 100)
        {
            if (data != null) {
                payMethod = data.getStringExtra("payMethod");
                // Only "01" and "02" are acted on. Any other returned value changes payMethod but
                // nothing else.
                if (payMethod.equals("01")) {
                    ComBizAppPermission.skipToCheckPermission(this, "5", new PermissionGrantedCallback(this));
                } else if (payMethod.equals("02")) {
                    bankName = data.getStringExtra("bankName");
                    bankCode = data.getStringExtra("bankCode");
                    cardNo = data.getStringExtra("cardNo");
                    cardType = data.getStringExtra("cardType");
                    mobile = data.getStringExtra("mobile");
                    bankNameText.setText(Common.getPreBankName(bankName, 4) + "  尾号"
                            + Common.getCardTail4Nums(cardNo));
                    // Choosing a card always switches to the password entry, hides the verify code
                    // and the low balance prompt, and restores the pay label.
                    inputPwdLayout.setVisibility(View.VISIBLE);
                    inputPwdDownline.setVisibility(View.VISIBLE);
                    verifyCodeLayout.setVisibility(View.GONE);
                    lessMoneyPrompt.setVisibility(View.GONE);
                    okButton.setText("立即付款");
                    bindCardItem.bankName = bankName;
                    bindCardItem.cardPhone = mobile;
                    bindCardItem.bankCardNo = cardNo;
                    bindCardItem.bankCode = bankCode;
                    bindCardItem.debitCreditFlag = cardType;
                    // Unlike the account path, the card path must get a location fix before the
                    // payment can proceed.
                    requestLocation(payMethod);
                }
            }
        }
        else if(requestCode == 101)
        {
            // Code 101 comes from the verify screen. The bind counts as done only when a non-empty
            // mobile comes back, and that mobile then replaces the stored one.
            if(data != null && !TextUtils.isEmpty(data.getStringExtra("mobile")))
            {
                bindCardPending = false;
                mobile = data.getStringExtra("mobile");
            }
        }
    }

    /**
     * Builds and sends the final pay request from the activity's fields, and only when a longitude
     * is stored under "sourceLocation" in shared preferences.
     */
    static void requestRealPay(ActivityPayDialog dialog) {
        // 未获取到定位信息时不发起支付
        if (TextUtils.isEmpty(Common.getSp("sourceLocation").getString("Longitude", ""))) {
            Common.showSingleBtnDialog(dialog.mContext, "提示", "定位信息获取失败", "确定", Gravity.CENTER, true,
                    new EmptyDialogHandler(dialog));
        } else {
            RealPayRequest realPayRequest = new RealPayRequest();
            // msgType is copied only when the launch bundle supplied one. Otherwise the request
            // keeps its own default.
            if (!TextUtils.isEmpty(dialog.msgType)) {
                realPayRequest.msgType = dialog.msgType;
            }
            // Card payment uses pay type "36" and the card number. Every other pay method uses
            // "37" and the user's account number, with an empty debit/credit flag.
            if ("02".equals(dialog.payMethod)) {
                realPayRequest.payType = "36";
                // Only cardType "d" or "0" counts as debit. Any other value, including null, is
                // sent as credit "c", so "1" becomes "c".
                if (!"d".equals(dialog.cardType) && !"0".equals(dialog.cardType)) {
                    realPayRequest.debitCreditFlag = "c";
                } else {
                    realPayRequest.debitCreditFlag = "d";
                }
                realPayRequest.payAccountNo = dialog.cardNo;
            } else {
                realPayRequest.payType = "37";
                realPayRequest.debitCreditFlag = "";
                realPayRequest.payAccountNo = UserInfo.ACCOUNTNO;
            }
            realPayRequest.bankCode = dialog.bankCode;
            realPayRequest.password = dialog.payPassword;
            realPayRequest.mobile = dialog.mobile;
            realPayRequest.cardRemark = "";
            // An empty or hidden verify code field is sent as "", never as null.
            if (!TextUtils.isEmpty(dialog.verifyCodeInput.getText().toString().trim())) {
                realPayRequest.verifyCode = dialog.verifyCodeInput.getText().toString().trim();
            } else {
                realPayRequest.verifyCode = "";
            }
            realPayRequest.accountNo = UserInfo.ACCOUNTNO;
            realPayRequest.accountInfo = dialog.accountInfo;
            realPayRequest.accountRemark = "";
            realPayRequest.payRemark = "";
            realPayRequest.orderRemark = "";
            realPayRequest.userSerial = dialog.userSerial;
            realPayRequest.userName = UserInfo.USER_NAME;
            realPayRequest.optionalFactor = dialog.optionalFactor;
            realPayRequest.requiredFactor = dialog.requiredFactor;
            realPayRequest.callFlow = dialog.callFlow;
            realPayRequest.reserved = "";
            realPayRequest.extension = "";
            realPayRequest.attachment = "";
            realPayRequest.merchantId = dialog.merchantId;
            realPayRequest.orderId = dialog.orderId;
            realPayRequest.merOrderId = dialog.merOrderId;
            // The reply goes to payRetryCallback, which is a different handler from the one used
            // by the prepare request.
            new InfoTask(dialog, true, dialog.payRetryCallback, true).execute(realPayRequest);
        }
    }

    static void clearPassword(ActivityPayDialog dialog) {
        // Null-guarded, so it can be called before onCreate has found the password field.
        if (dialog.passwordInput != null) {
            dialog.passwordInput.clear();
        }
    }

    static void showPaySuccessDialog(ActivityPayDialog dialog, Context context) {
        // A non-cancelable success prompt with one button. Its handler decides what happens after
        // the user confirms.
        Common.showNoTitleSingleBtnDialog(context, dialog.getResources().getString(R.string.pay_success),
                dialog.getResources().getString(R.string.confirm), Gravity.CENTER, false,
                new PaySuccessHandler(dialog));
    }

    static void showPayFailDialog(ActivityPayDialog dialog, Context context, String message) {
        // Offers retry and cancel, with PayEmptyHandler on the first button and PayFailureHandler
        // on the second.
        Common.showWithoutTitleDialog(context, message, dialog.getResources().getString(R.string.repeat),
                dialog.getResources().getString(R.string.cancel), Gravity.CENTER, false,
                new PayEmptyHandler(dialog), new PayFailureHandler(dialog));
    }

    /**
     * Chooses between the pay layout and the recharge layout by comparing the amount with the
     * balance as whole integers in the same unit.
     */
    static void updateBalanceView(ActivityPayDialog dialog, String balance) {
        try {
            // When the amount or the balance is empty, nothing changes and the dialog keeps its
            // current layout.
            if (!TextUtils.isEmpty(dialog.amount) && !TextUtils.isEmpty(balance)) {
                // Example: amount "1500" and balance "1000" give a shortfall of 500, which is
                // passed to moneyTran for the prompt. Equal values take the pay branch.
                if (Integer.valueOf(dialog.amount).intValue() > Integer.valueOf(balance).intValue()) {
                    dialog.inputPwdLayout.setVisibility(View.GONE);
                    dialog.inputPwdDownline.setVisibility(View.GONE);
                    dialog.verifyCodeLayout.setVisibility(View.GONE);
                    dialog.lessMoneyPrompt.setVisibility(View.VISIBLE);
                    int shortfall = Integer.valueOf(dialog.amount).intValue() - Integer.valueOf(balance).intValue();
                    dialog.lessMoneyPrompt.setText("余额不足，还差" + Common.moneyTran(String.valueOf(shortfall), 1) + "元");
                    dialog.okButton.setText("充值");
                    dialog.okButton.setTextColor(dialog.getResources().getColor(R.color.paycenter_blue_color));
                    dialog.okButton.setClickable(true);
                } else {
                    dialog.inputPwdLayout.setVisibility(View.VISIBLE);
                    dialog.inputPwdDownline.setVisibility(View.VISIBLE);
                    dialog.verifyCodeLayout.setVisibility(View.GONE);
                    dialog.lessMoneyPrompt.setVisibility(View.GONE);
                    dialog.okButton.setText("立即付款");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean markBindCardPending(ActivityPayDialog dialog) {
        // Always returns true, so a caller can use it as a "handled" result while flagging the
        // bind.
        dialog.bindCardPending = true;
        return true;
    }

    /**
     * Builds the prepare pay request, using the same fields as requestRealPay but with a fixed
     * msgType.
     */
    static void requestPreparePay(ActivityPayDialog dialog) {
        PreparePayRequest preparePayRequest = new PreparePayRequest();
        preparePayRequest.msgType = "29902561";
        // payType is set only for card payment. For any other method the request's own default is
        // kept.
        if ("02".equals(dialog.payMethod)) {
            preparePayRequest.payType = "34";
        }
        // Same debit/credit rule as requestRealPay: only "d" or "0" becomes "d", everything else
        // becomes "c".
        if (!"d".equals(dialog.cardType) && !"0".equals(dialog.cardType)) {
            preparePayRequest.debitCreditFlag = "c";
        } else {
            preparePayRequest.debitCreditFlag = "d";
        }
        // Always uses the card number, whatever the pay method, unlike requestRealPay.
        preparePayRequest.payAccountNo = dialog.cardNo;
        preparePayRequest.bankCode = dialog.bankCode;
        preparePayRequest.mobile = dialog.mobile;
        preparePayRequest.cardRemark = "";
        if (!TextUtils.isEmpty(dialog.verifyCodeInput.getText().toString().trim())) {
            preparePayRequest.verifyCode = dialog.verifyCodeInput.getText().toString().trim();
        } else {
            preparePayRequest.verifyCode = "";
        }
        preparePayRequest.accountNo = UserInfo.ACCOUNTNO;
        preparePayRequest.accountInfo = dialog.accountInfo;
        preparePayRequest.accountRemark = "";
        preparePayRequest.payRemark = "";
        preparePayRequest.orderRemark = "";
        preparePayRequest.userSerial = dialog.userSerial;
        preparePayRequest.userName = UserInfo.USER_NAME;
        preparePayRequest.optionalFactor = dialog.optionalFactor;
        preparePayRequest.requiredFactor = dialog.requiredFactor;
        preparePayRequest.callFlow = dialog.callFlow;
        preparePayRequest.reserved = "";
        preparePayRequest.extension = "";
        preparePayRequest.attachment = "";
        preparePayRequest.merchantId = dialog.merchantId;
        preparePayRequest.orderId = dialog.orderId;
        preparePayRequest.merOrderId = dialog.merOrderId;
        // The reply goes to payInfoCallback.
        new InfoTask(dialog, true, dialog.payInfoCallback, true).execute(preparePayRequest);
    }

    /**
     * The pay method is handed to CardLocationHandler so the flow can continue once the location
     * lookup finishes.
     */
    final void requestLocation(String payMethod) {
        LocationHelper.requestLocation(this, new CardLocationHandler(this, payMethod, this));
    }

    /**
     * Receives the default pay method reply requested in onCreate.
     */
    ICallBack userInfoCallback = new PayDialogCallBack(this);
    IUpdateData userInfoUpdater = new PayDialogUpdateData(this);

    /**
     * Called from the card branch of OK after input validation. It requests a server timestamp,
     * whose reply goes to commonInfoCallback.
     */
    final void queryCommonInfo() {
        TimestampRequest timestampRequest = new TimestampRequest();
        new CommonInfoTask(this, false, true, commonInfoCallback).execute(timestampRequest);
    }

    ICallBack commonInfoCallback = new CommonInfoResponseCallback(this);
    IUpdateData commonInfoUpdater = new TimestampCallback(this);

    ICallBack payInfoCallback = new PayInfoResponseCallback(this);
    IUpdateData payInfoUpdater = new PayStatusCallback(this);

    ICallBack payRetryCallback = new PayRetryResponseCallback(this);
    IUpdateData payRetryUpdater = new PayResultCallback(this);

    /**
     * Requests the balance of the user's account with account type "101". The reply goes to
     * balanceQueryCallback, which is what drives updateBalanceView.
     */
    final void queryBalance() {
        RequestVABalance request = new RequestVABalance();
        request.userCode = UserInfo.USER_NAME;
        request.acctCode = UserInfo.ACCOUNTNO;
        request.acctType = "101";
        new InfoTask(this, true, balanceQueryCallback, true).execute(request);
    }

    ICallBack balanceCallback = new BalanceResponseCallback(this);
    IUpdateData balanceUpdater = new BalanceCallback(this);
    
    /**
     * This pair reuses the BalanceCallback updater type, but in a separate instance from
     * balanceUpdater.
     */
    ICallBack balanceQueryCallback = new PrimaryResponseCallback(this);
    IUpdateData balanceQueryUpdater = new BalanceCallback(this);
}
