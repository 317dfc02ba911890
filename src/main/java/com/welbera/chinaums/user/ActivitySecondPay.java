/*
 * Screen for repaying a credit card or transferring money to a bound card. It shows both cards and
 * the paying card's limits, checks the typed amount, then runs a chain of requests. Tapping pay
 * calls sendOrder, which either sends the paying card to a phone-number screen or places an order;
 * a successful order reply opens a six-digit password dialog. When the secure keyboard closes on
 * six digits, a broadcast makes the handler fetch a timestamp, the password is encrypted with it,
 * and the pay-channel, pay-prepare and final pay requests follow, each started from the previous
 * reply's callback. The fields orderId, password, payChannel and payPrepareRequest are filled in
 * that order along the chain and read by sendPayRequest; a successful payment opens the result
 * page and sets isSuccess for onBackPressed.
 */
package com.welbera.chinaums.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode.Callback;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.activity.ActivityQuickPayVerifyInfo;
import com.chinaums.findpaypwd.ActivityHomeFindPayPwd;
import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.chinaums.thirdbiz.quickpay.response.PayChannelResult;
import com.chinaums.thirdbiz.quickpay.request.PreparePayRequest;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestSecondOrder;
import com.welbera.chinaums.user.request.RequestSecondPay;
import com.welbera.chinaums.user.response.IResponseBindCardItem;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestSecondBizChannel;
import com.welbera.chinaums.user.response.ResponseTtfCashOutFast;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 还款/转账页
 *
 */
public class ActivitySecondPay extends BasicActivity implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * 输入还款/转账金额
     */
    EditText edtMoney;
    /**
     * 还款/转账按钮
     */
    private Button btnPay;
    /**
     * 返回按钮
     */
    private ImageView img;
    /**
     * 支付密码窗口
     */
    Dialog mDialog;

    /**
     * Secure password field inside mDialog; each successful order reply creates it anew, and the
     * broadcast receiver, the timestamp step, sendPayRequest and onDestroy all read it.
     */
    PEEditText passwordEd;
    /**
     * Password encrypted with the server timestamp; set in iUpdateDataGetTimeStamp and sent by
     * both the prepare request and the final pay request.
     */
    String password;
    /**
     * Kept after it is sent so that sendPayRequest can copy its factors, call flow and billsMID.
     */
    PreparePayRequest payPrepareRequest;
    private BroadcastReceiver receiver;
    /**
     * Fallback cap on the amount, used when the paying card lists no limits.
     */
    double maxValue = 9999999999.99D;
    /**
     * Despite its name, this is the largest amount sendOrder accepts. initView first sets it to
     * maxValue, then lowers it to the smallest of the card's listed limits.
     */
    private double minValue = 0;

    /**
     * 收款方账户
     */

    IResponseBindCardItem receiveAcc;
    /**
     * 付款方账号
     */
    IResponseBindCardItem payAcc;

    /**
     * 还款是否成功
     */
    boolean isSuccess = false;
    /**
     * Formats with exactly two decimals, no grouping and at least one integer digit: 5 becomes
     * "5.00" and 1234.5 becomes "1234.50".
     */
    DecimalFormat df = new DecimalFormat("#####0.00");

    /**
     * Created during activity construction, so it runs on the main thread; the password-dot
     * updates and the timestamp request posted here happen on the UI thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For what 0, obj is the password dialog, and the timestamp is requested before the
            // dialog closes. For what 1 and 2, obj is a single password dot to show or hide.
            if (msg.what == 0) {
                getTimeStamp();
                ((Dialog) msg.obj).dismiss();
            } else if (msg.what == 1) {
                ((View) msg.obj).setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                ((View) msg.obj).setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * 还款回调
     */
    ICallBack callBackCashSecondPay = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            handleResponse(data, update_SecondPay_fast);
        }
    };

    /**
     * 时间戳回调
     */
    ICallBack iCallBackGetTimeStamp = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            handleResponse(data, iUpdateDataGetTimeStamp);
        }

    };

    /**
     * 时间戳逻辑处理
     */
    IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {

        @Override
        public void updateUi(Object result) {
            // The timestamp reply is plain JSON. The password is encrypted with it, then the pay
            // channel of the paying card is queried.
            result = new String(ByteUtils.readLengthPrefixed((ByteBuffer) result), Charset.forName("UTF-8"));
            password = passwordEd.encrypt(UserResponseParser.parseTimeStamp((String) result).timestamp);
            RequestSecondBizChannel channel = new RequestSecondBizChannel();
            channel.pAccount = payAcc.bankCardNo;
            // The reply goes through payChannelCB to update_payChannel, which builds the prepare
            // request.
            new InfoTask(ActivitySecondPay.this, true, payChannelCB, true).execute(channel);
        }

        @Override
        public void handleErrorData(String errorInfo) {
            showToast(errorInfo);
        }
    };

    /**
     * 支付通道回调
     */
    ICallBack payChannelCB = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            handleResponse(data, update_payChannel);
        }
    };

    /**
     * 支付通道逻辑处理
     */
    IUpdateData update_payChannel = new IUpdateData() {

        @Override
        public void updateUi(Object result) {
            result = parseEncryptedJson(result);
            PayChannelResult channel = new PayChannelResult();
            channel.parseJson((String) result);
            // Any code other than "0000" stops the chain with a toast. The password dialog is
            // already closed by then, so the user must tap pay again, which places a new order.
            if (!"0000".equals(channel.errCode)) {
                showToast(channel.errInfo);
                return;
            }
            // The channel, factors and call flow returned here are carried unchanged into the
            // prepare request, and from there into the final pay request.
            payChannel = channel.payChannel;
            payPrepareRequest = new PreparePayRequest();
            payPrepareRequest.msgType = "29902561";
            payPrepareRequest.saleType = "36";
            payPrepareRequest.pAccount = payAcc.bankCardNo;
            payPrepareRequest.carderMobileId = payAcc.cardPhone;
            payPrepareRequest.payChannel = payChannel;
            payPrepareRequest.personIdData1 = password;
            payPrepareRequest.requiredFactor = channel.requiredFactor;
            payPrepareRequest.optionalFactor = channel.optionalFactor;
            payPrepareRequest.callFlow = channel.callFlow;
            // orderId comes from the earlier order reply, so this step depends on
            // update_cashOrder_fast having succeeded.
            payPrepareRequest.orderId = orderId;
            payPrepareRequest.accountNo = UserInfo.ACCOUNTNO;
            payPrepareRequest.mobileId = UserInfo.MOBILE;
            payPrepareRequest.customerId = UserInfo.USER_NAME;
            payPrepareRequest.userName = UserInfo.REALNAME;
            new InfoTask(ActivitySecondPay.this, true, callBackThirdBizPayPrepare, true)
                    .execute(payPrepareRequest);
        }

        @Override
        public void handleErrorData(String errorInfo) {
            showToast(errorInfo);
        }
    };

    /**
     * 请求支付准备
     */
    ICallBack callBackThirdBizPayPrepare = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            handleResponse(data, update_payPrepare);
        }
    };
    IUpdateData update_payPrepare = new IUpdateData() {

        @Override
        public void updateUi(Object result) {
            result = parseEncryptedJson(result);
            ErrorResult errInfo = new ErrorResult();
            errInfo.parseJson((String) result);
            // Only an explicit "0000" continues to the final pay request; any other code,
            // including an empty one, is shown in a dialog.
            if (!TextUtils.isEmpty(errInfo.errCode) && errInfo.errCode.equals("0000")) {
                sendPayRequest();
            } else {
                showDialog(errInfo.errInfo);
            }
        }

        @Override
        public void handleErrorData(String errorInfo) {
            showToast(errorInfo);
        }

    };
    /**
     * Reused holder for the paying card's details when they are sent to ActivityQuickPayVerifyInfo
     * to add a phone number.
     */
    IResponseBindCardItem item = new IResponseBindCardItem();
    /**
     * 完善手机号
     */
    private int ADD_CARD_PHONE = 101;

    /**
     * 请求快捷还款下单回调
     */
    ICallBack callBackCashOutFast = new ICallBack() {

        @Override
        public void handleData(byte[] data) {
            handleResponse(data, update_cashOrder_fast);
        }

    };
    /**
     * Order number from the latest successful order reply; optString yields an empty string if the
     * key is missing.
     */
    String orderId;
    /**
     * 快捷还款下单逻辑处理
     */
    IUpdateData update_cashOrder_fast = new IUpdateData() {

        @Override
        public void updateUi(Object result) {
            result = parseEncryptedJson(result);

            ResponseTtfCashOutFast rtf = new ResponseTtfCashOutFast();
            rtf.paramJson((String) result);
            // On success the reply is parsed again as a plain JSONObject just to read orderId; a
            // parse failure is only logged and leaves the previous orderId in place.
            if (rtf.errCode.equals("0000")) {
                try {
                    JSONObject json = new JSONObject((String) result);
                    orderId = json.optString("orderId");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new dialog and password field are built for each successful order. They
                // replace the fields read by the receiver, the timestamp step and sendPayRequest.
                mDialog = Common.getDialog(mContext);
                mDialog.setContentView(R.layout.dialog_pay);
                passwordEd = (PEEditText) mDialog.findViewById(R.id.pay_password);
                SecureEditTextHelper.configureEditText(true, ActivitySecondPay.class.getSimpleName() + "password", passwordEd, ConstantDefine.N_CER, 8, true);
                TextView pwd1 = (TextView) mDialog.findViewById(R.id.pwd1);
                TextView pwd2 = (TextView) mDialog.findViewById(R.id.pwd2);
                TextView pwd3 = (TextView) mDialog.findViewById(R.id.pwd3);
                TextView pwd4 = (TextView) mDialog.findViewById(R.id.pwd4);
                TextView pwd5 = (TextView) mDialog.findViewById(R.id.pwd5);
                TextView pwd6 = (TextView) mDialog.findViewById(R.id.pwd6);
                // The six TextViews are the masked digits, one per typed character, in password
                // order.
                final List<TextView> list = new ArrayList<TextView>();
                list.add(pwd1);
                list.add(pwd2);
                list.add(pwd3);
                list.add(pwd4);
                list.add(pwd5);
                list.add(pwd6);

                // The dialog shows the amount re-read from edtMoney and formatted with df; its own
                // handle callback does nothing here.
                Common.showSecondPayDialog(ActivitySecondPay.this, mDialog, passwordEd, 8,
                        "请输入支付密码", "", "还款金额",
                        "￥" + df.format(Double.valueOf(edtMoney.getText().toString())), 80,
                        new HandleDialogData() {

                            @Override
                            public void handle() {

                            }
                        });
                // The watcher does not change views directly; it posts messages to myHandler, with
                // what 1 to show a dot and what 2 to hide one.
                passwordEd.addTextChangedListener(new TextWatcher() {
                    int length = 0;
                    int beforeLength = 0;

                    @Override
                    public void onTextChanged(CharSequence s, int arg1, int arg2,
                            int arg3) {
                        // Example: typing the third digit gives beforeLength 2 and length 3, so
                        // dot index 2 is shown; deleting that digit gives 3 and 2, so index 2 is
                        // hidden. An emptied field hides all six dots at once.
                        length = s.length();
                        if (length == 0) {
                            for (int i = 0; i < 6; i++) {
                                list.get(i).setVisibility(View.INVISIBLE);
                            }
                        } else {
                            Message msg = new Message();
                            if (beforeLength < length) {
                                msg.what = 1;
                                msg.obj = list.get(length - 1);
                                myHandler.sendMessage(msg);
                            } else if (beforeLength > length) {
                                msg.what = 2;
                                msg.obj = list.get(length);
                                myHandler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                            int arg3) {
                        // Records the length before each edit, because onTextChanged compares
                        // against it to choose between show and hide.
                        beforeLength = arg0.length();
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
            } else {
                // On failure no password dialog is built, and a toast appears only if the reply
                // carries a message.
                String errInfo = rtf.errInfo;
                if (!TextUtils.isEmpty(errInfo)) {
                    showToast(errInfo);
                }
            }
        }

        @Override
        public void handleErrorData(String errorInfo) {
            showToast(errorInfo);
        }

    };
    /**
     * Channel of the paying card, set by update_payChannel and read by the prepare request and the
     * final pay request.
     */
    String payChannel;

    /**
     * 支付结果逻辑处理
     */
    IUpdateData update_SecondPay_fast = new IUpdateData() {

        @Override
        public void updateUi(Object result) {
            result = parseEncryptedJson(result);

            ErrorResult info = new ErrorResult();
            info.parseJson((String) result);
            // isSuccess, which onBackPressed reads, is set only on "0000" and is never reset by
            // later failures.
            if (!TextUtils.isEmpty(info.errCode) && info.errCode.equals("0000")) {
                isSuccess = true;
            }
            // Success opens BankSuccessActivity with the order number, the raw reply, both cards
            // and the amount converted by Common.moneyTran with mode 0, the same conversion
            // sendOrder used for the order amount.
            if (info.errCode.equals("0000")) {
                // 跳结果页
                Intent secports = new Intent(ActivitySecondPay.this,
                        BankSuccessActivity.class);
                secports.putExtra("orderId", orderId);
                secports.putExtra("result", (String) result);
                secports.putExtra("type", getIntent().getStringExtra("type"));
                secports.putExtra("receive", receiveAcc);
                secports.putExtra("pay", payAcc);
                secports.putExtra("amount",
                        Common.moneyTran(edtMoney.getText().toString(), 0));
                startActivity(secports);
                // myHandler may already have dismissed the password dialog; dismissing a dialog
                // that is not showing has no effect.
                mDialog.dismiss();
            } else {
                final String errInfo = info.errInfo;
                String errCode = info.errCode;
                // Code "1001" offers retry or the pay-password recovery screen, "1002" offers
                // retry or giving up, and any other code offers retry or a plain confirmation.
                // None of these dialogs closes on an outside touch.
                if (!TextUtils.isEmpty(errCode) && info.errCode.equals("1001")) {
                    final Dialog dialog = new Dialog(mContext, R.style.dialog);
                    dialog.setContentView(R.layout.again_alert_dialog);
                    TextView title = (TextView) dialog.findViewById(R.id.title1);
                    TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel);
                    Button confirmBtn = (Button) dialog.findViewById(R.id.ok);
                    confirmBtn.setText("重新还款");
                    cancelBtn.setText("找回密码");
                    dialog.setCanceledOnTouchOutside(false);
                    if (!TextUtils.isEmpty(errInfo)) {
                        title.setText(errInfo);
                    }
                    cancelBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener is attached only to cancelBtn, so v's id is the cancel
                            // id and the default branch always runs: the dialog closes and
                            // password recovery opens.
                            dialog.dismiss();
                            switch (v.getId()) {
                                case R.id.title1:
                                    break;
                                default:
                                    Intent intent = new Intent(ActivitySecondPay.this,
                                            ActivityHomeFindPayPwd.class);
                                    ActivitySecondPay.this.startActivity(intent);
                            }
                        }
                    });

                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry closes both dialogs and starts again from sendOrder. Once the
                            // amount passes its checks again, a new order is placed, bringing a
                            // new orderId and a new password dialog.
                            dialog.dismiss();
                            mDialog.dismiss();
                            sendOrder();
                        }
                    });
                    dialog.show();
                } else if (!TextUtils.isEmpty(errCode) && info.errCode.equals("1002")) {
                    final Dialog dialog = new Dialog(mContext, R.style.dialog);
                    dialog.setContentView(R.layout.again_alert_dialog);
                    TextView title = (TextView) dialog.findViewById(R.id.title1);
                    TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel);
                    Button confirmBtn = (Button) dialog.findViewById(R.id.ok);
                    confirmBtn.setText("重新还款");
                    cancelBtn.setText("放弃还款");
                    dialog.setCanceledOnTouchOutside(false);
                    if (!TextUtils.isEmpty(errInfo)) {
                        title.setText(errInfo);
                    }
                    cancelBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Giving up only closes the dialogs; the amount stays in edtMoney for
                            // another attempt.
                            dialog.dismiss();
                            mDialog.dismiss();
                        }
                    });

                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mDialog.dismiss();
                            sendOrder();
                        }
                    });
                    dialog.show();
                } else {
                    final Dialog dialog = new Dialog(mContext, R.style.dialog);
                    dialog.setContentView(R.layout.again_alert_dialog);
                    TextView title = (TextView) dialog.findViewById(R.id.title1);
                    TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel);
                    Button confirmBtn = (Button) dialog.findViewById(R.id.ok);
                    confirmBtn.setText("重新还款");
                    cancelBtn.setText("确认");
                    dialog.setCanceledOnTouchOutside(false);
                    // Unlike in the two branches above, the title is set even when errInfo is
                    // empty.
                    title.setText(errInfo);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mDialog.dismiss();
                        }
                    });

                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mDialog.dismiss();
                            sendOrder();
                        }
                    });
                    dialog.show();

                }
            }
        }

        @Override
        public void handleErrorData(String errorInfo) {
            showToast(errorInfo);
        }

    };

    /**
     * 获取原有逻辑userId
     */
    private String getUserId(String idNo) {
        // Takes six characters from the end of the ID number; if an X or x appears anywhere, the
        // last character is dropped first. Example: "12345678901234567X" gives "234567", and
        // "123456789012345678" gives "345678". idNo must be non-null and at least 7 characters
        // long, or 6 without an X, or substring throws.
        if (idNo.contains("X") || idNo.contains("x")) {
            return idNo.substring(idNo.length() - 7, idNo.length() - 1);
        } else {
            return idNo.substring(idNo.length() - 6);
        }
    }

    /**
     * Fills both card panels and derives the amount cap and hint from payAcc.jsonStr. onCreate
     * must already have set receiveAcc and payAcc, and each card number needs at least four
     * characters for the tail number.
     */
    @SuppressLint("NewApi")
    private void initView() {
        TextView title = (TextView) findViewById(R.id.uptl_title);
        title.setText(getIntent().getStringExtra("type"));
        // The receiving bank name is cut to its first four characters; the paying bank name is
        // shown in full.
        if (receiveAcc.bankName.length() > 4) {
            ((TextView) findViewById(R.id.receive_bank)).setText(receiveAcc.bankName
                    .substring(0, 4));
        } else {
            ((TextView) findViewById(R.id.receive_bank)).setText(receiveAcc.bankName);
        }
        ((TextView) findViewById(R.id.pay_bank)).setText(payAcc.bankName);
        ((TextView) findViewById(R.id.receive_bank_tail_number)).setText("尾号"
                + receiveAcc.bankCardNo.substring(receiveAcc.bankCardNo.length() - 4));
        ((TextView) findViewById(R.id.pay_bank_tail_number)).setText("尾号"
                + payAcc.bankCardNo.substring(payAcc.bankCardNo.length() - 4));
        ((ImageView) findViewById(R.id.pay_bank_icon))
                .setBackgroundResource(Common.getBankImg(payAcc.bankName));
        ((ImageView) findViewById(R.id.receive_bank_icon))
                .setBackgroundResource(Common.getBankImg(receiveAcc.bankName));
        img = (ImageView) findViewById(R.id.uptl_return);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(this);
        edtMoney = (EditText) findViewById(R.id.pay_money);
        // The cap starts at maxValue so that each listed limit below can only lower it.
        minValue = maxValue;
        try {
            // Going by the labels appended below, keys "0", "1" and "2" hold the single, daily and
            // monthly limits. An unparsable string lands in the catch and leaves minValue at
            // maxValue.
            Map<String, String> limitMap = toMap(new JSONObject(payAcc.jsonStr));
            StringBuffer buffer = new StringBuffer();
            // With no keys at all, the hint is the no-limit text and no cap is applied.
            if (limitMap.size() == 0) {
                buffer.append("实时到账,免手续费");
            }
            if (!TextUtils.isEmpty(limitMap.get("0"))) {
                // Example: if Common.moneyTran with mode 1 turns the single and daily limits into
                // 5000 and 20000, minValue ends at 5000 and the hint reads
                // 单笔限额5000.00元,单日限额20000.00元.
                minValue = (Double.parseDouble(Common.moneyTran(limitMap.get("0"), 1)) < minValue) ? Double
                        .parseDouble(Common.moneyTran(limitMap.get("0"), 1)) : minValue;
                buffer.append("单笔限额"
                        + df.format(Double.parseDouble(Common.moneyTran(
                        limitMap.get("0"), 1))) + "元");
            }
            if (!TextUtils.isEmpty(limitMap.get("1"))) {
                minValue = (Double.parseDouble(Common.moneyTran(limitMap.get("1"), 1)) < minValue) ? Double
                        .parseDouble(Common.moneyTran(limitMap.get("1"), 1)) : minValue;
                // A comma is added only between entries, so whichever limit comes first starts the
                // text.
                if (buffer.length() != 0) {
                    buffer.append(",");
                }
                buffer.append("单日限额"
                        + df.format(Double.parseDouble(Common.moneyTran(
                        limitMap.get("1"), 1))) + "元");
            }

            if (!TextUtils.isEmpty(limitMap.get("2"))) {
                if (buffer.length() != 0) {
                    buffer.append(",");
                }
                minValue = (Double.parseDouble(Common.moneyTran(limitMap.get("2"), 1)) < minValue) ? Double
                        .parseDouble(Common.moneyTran(limitMap.get("2"), 1)) : minValue;
                buffer.append("单月限额"
                        + df.format(Double.parseDouble(Common.moneyTran(
                        limitMap.get("2"), 1))) + "元");
            }
            edtMoney.setHint(buffer.toString());
            ((TextView) findViewById(R.id.limitMoney)).setText(buffer.toString());
        } catch (JSONException e) {
            edtMoney.setHint("实时到账,免手续费");
            ((TextView) findViewById(R.id.limitMoney)).setText("实时到账,免手续费");
        }
        // invoiceAmount must parse as an integer. The prefill happens before the watcher is added,
        // so it does not pass through allowInputMoney or fixAmountStart.
        if (!TextUtils.isEmpty(receiveAcc.invoiceAmount)
                && Integer.valueOf(receiveAcc.invoiceAmount) > 0) {
            edtMoney.setText(df.format(Double.valueOf(Common.moneyTran(
                    receiveAcc.invoiceAmount.trim(), 1))));

        }
        // Long click is off and every action-mode callback returns false, so the selection menu
        // never opens and nothing can be pasted into the amount through it.
        edtMoney.setLongClickable(false);
        edtMoney.setCustomSelectionActionModeCallback(new Callback() {

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {

            }

            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode,
                    MenuItem item) {
                return false;
            }
        });
        edtMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // While the view ly_common_alert_dialog is shown, input is left as typed;
                // otherwise the amount is held to 9 integer digits and 2 decimal digits.
                if (!findViewById(R.id.ly_common_alert_dialog).isShown()) {
                    allowInputMoney(edtMoney, s, 9, 2);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                    int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including changes made by allowInputMoney's setText,
                // which re-enters this watcher.
                fixAmountStart(edtMoney, s.toString());
            }
        });
        btnPay = (Button) findViewById(R.id.btn_pay);

        // debitCreditFlag "1" labels the action a repayment, and any other value labels it a
        // transfer; onBackPressed checks the same flag.
        if (receiveAcc.debitCreditFlag.equals("1")) {
            ((TextView) findViewById(R.id.transferType)).setText("还款");
        } else {
            ((TextView) findViewById(R.id.transferType)).setText("转账");
        }
    }

    private void registerBroadcastReciver() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent intent) {
                String action = intent.getAction();
                // When the keyboard closes on the sixth digit while the password dialog is open,
                // the handler fetches the timestamp that encrypts the password and closes the dialog.
                if ("com.melvitix.powerenter.action.Send_msg".equals(action)
                        && mDialog != null && mDialog.isShowing() && passwordEd != null
                        && "CloseInfo".equals(intent.getStringExtra("PEKbdInfo")) && passwordEd.length() == 6) {
                    myHandler.obtainMessage(0, mDialog).sendToTarget();
                }
            }
        };

        IntentFilter filter = new IntentFilter("com.melvitix.powerenter.action.Send_msg");
        // From API 33 the receiver is registered as not exported, so other apps' broadcasts do not
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 下单提交
     */
    final void sendOrder() {
        // Checks run in order on the trimmed text: empty, "0." or a leading dot, zero, then above
        // minValue. With minValue 5000: "" gives the empty toast, "0." resets the field to "0",
        // "6000" gives the over-limit toast, and "12." becomes "12.00" and is accepted.
        if (TextUtils.isEmpty(edtMoney.getText().toString().trim())) {
            showToast("输入金额不能为空");
            return;
        } else if (edtMoney.getText().toString().trim().equals("0.")
                || edtMoney.getText().toString().trim().charAt(0) == '.') {
            edtMoney.setText("0");
            showToast("请正确输入金额");
            return;
        } else if (Double.valueOf(edtMoney.getText().toString().trim()) == 0D) {
            showToast("请输入大于0的金额");
            return;
        } else if (Double.valueOf(edtMoney.getText().toString().trim()) > minValue) {
            showToast("您输入的金额大于" + minValue);
            return;
        } else {
            // A trailing dot gets "00" appended; the setText re-runs the amount watcher, which
            // leaves "12.00" unchanged.
            if (edtMoney.getText().toString().endsWith(".")) {
                edtMoney.setText(edtMoney.getText().toString() + "00");
            }
            if (Double.parseDouble(edtMoney.getText().toString().trim()) > 0
                    && Double.parseDouble(edtMoney.getText().toString().trim()) <= minValue) {
            } else {
                showToast("请输入金额");
                return;
            }
        }
        // Without a card phone no order is sent. The card details go to
        // ActivityQuickPayVerifyInfo, and onActivityResult only stores the returned number, so the
        // user must tap pay again.
        if (!TextUtils.isEmpty(payAcc.cardPhone)) {
            String userId = getUserId(UserInfo.CERTNO);
            RequestSecondOrder order = new RequestSecondOrder();
            // The amount sent is Common.moneyTran of the text with mode 0, the same value later
            // passed to the result page.
            order.amount = Common.moneyTran(edtMoney.getText().toString().trim(), 0);
            order.msgType = order.getMessageType();
            order.transferAccount = receiveAcc.bankCardNo;
            order.customerId = UserInfo.USER_NAME;
            order.transferCardType = receiveAcc.debitCreditFlag;
            order.userName = UserInfo.REALNAME;
            order.bankName = payAcc.bankName;
            order.transferBankName = receiveAcc.bankName;
            order.userId = userId;
            order.certType = UserInfo.CERTTYPE;
            // The reply goes through callBackCashOutFast to update_cashOrder_fast, which opens the
            // password dialog.
            new InfoTask(ActivitySecondPay.this, true, callBackCashOutFast, true)
                    .execute(order);
        } else {
            // 完善手机号
            item.bankName = payAcc.bankName;
            item.cardPhone = payAcc.cardPhone;
            item.bankCardNo = payAcc.bankCardNo;
            item.bankCode = payAcc.bankCode;
            item.debitCreditFlag = payAcc.debitCreditFlag;
            Intent intent = new Intent(ActivitySecondPay.this,
                    ActivityQuickPayVerifyInfo.class);
            intent.putExtra("cardInfo", item);
            intent.putExtra("mPageFrom", "ACTIVITY_SECOND_PAY");
            startActivityForResult(intent, ADD_CARD_PHONE);
        }
    }

    final void sendPayRequest() {
        // Runs only after a successful prepare reply. It clears the typed password and reuses the
        // encrypted one already stored in password.
        passwordEd.clear();
        RequestSecondPay payRequest = new RequestSecondPay();
        payRequest.personIdData1 = password;
        payRequest.pAccount = payAcc.bankCardNo; // 付款方账号
        payRequest.payChannel = payChannel;
        payRequest.saleType = "36";
        payRequest.orderId = orderId;// 订单号
        payRequest.accountNo = UserInfo.ACCOUNTNO;
        payRequest.mobileId = UserInfo.MOBILE;
        // The factors, call flow and billsMID are copied from the prepare request sent earlier, so
        // payPrepareRequest must be non-null here.
        payRequest.requiredFactor = payPrepareRequest.requiredFactor;
        payRequest.optionalFactor = payPrepareRequest.optionalFactor;
        payRequest.callFlow = payPrepareRequest.callFlow;
        payRequest.billsMID = payPrepareRequest.billsMID;
        payRequest.customerId = UserInfo.USER_NAME;
        // The reply goes through callBackCashSecondPay to update_SecondPay_fast, which opens the
        // result page or a retry dialog.
        new InfoTask(ActivitySecondPay.this, true, callBackCashSecondPay, true)
                .execute(payRequest);
    }

    /**
     * 设置监听
     */
    private void setOnclick() {
        btnPay.setOnClickListener(this);
    }

    public void getTimeStamp() {
        // Called from myHandler after the password keyboard closes on six digits; the reply
        // reaches iUpdateDataGetTimeStamp through iCallBackGetTimeStamp.
        TimestampRequest request = new TimestampRequest();
        new CommonInfoTask(this, false, true, iCallBackGetTimeStamp).execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the phone-number screen's result is handled. A non-empty "mobile" extra replaces
        // payAcc.cardPhone; an empty or missing one leaves it unchanged, so sendOrder routes to
        // that screen again.
        if (requestCode == ADD_CARD_PHONE) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("mobile"))) {
                payAcc.cardPhone = data.getStringExtra("mobile");
            }
        }
    }

    @Override
    public void onBackPressed() {
        Common.onEvent(this, "md_backmd", null);
        // After a successful repayment to a card flagged "1", RESULT_OK is returned to the caller;
        // in every other case the default back handling applies.
        if (isSuccess && receiveAcc.debitCreditFlag.equals("1")) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The pay button starts from sendOrder. The back image goes through onBackPressed, so it
        // reports the same result as the system back key.
        if (v == btnPay) {
            Common.onEvent(this, "md_confirm_next", null);
            sendOrder();
        } else if (v == img) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_pay);
        // Both cards must arrive as serializable extras "receive" and "pay", because initView
        // reads their fields straight away.
        receiveAcc = (IResponseBindCardItem) getIntent().getSerializableExtra("receive");
        payAcc = (IResponseBindCardItem) getIntent().getSerializableExtra("pay");
        initView();
        setOnclick();
        registerBroadcastReciver();
    }

    @Override
    protected void onDestroy() {
        // Clears the password field, stops the keyboard broadcasts and drops pending handler
        // messages, so a queued what-0 message cannot request a timestamp after destruction.
        SecureEditTextHelper.resetEditText(passwordEd);
        unregisterReceiver(receiver);
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Common.onEvent(this, "md_confirm_pv", null);
    }

    public Map<String, String> toMap(JSONObject jo) {
        // Copies every key whose value getString can read. A key that throws is logged and
        // skipped, so the map can hold fewer entries than the JSON; an empty object gives an empty
        // map.
        Map<String, String> jMap = new HashMap<String, String>();
        @SuppressWarnings("unchecked")
        Iterator<String> iterator = jo.keys();
        String key = null;
        String value = null;
        while (iterator.hasNext()) {
            key = iterator.next();
            try {
                value = jo.getString(key);
                jMap.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jMap;
    }

    /**
     * 限制金额输入：整数部分最多intLength位，小数部分最多decimalLength位，多出的字符被截掉
     */
    static void allowInputMoney(EditText edit, CharSequence s, int intLength, int decimalLength) {
        // Example with intLength 9 and decimalLength 2: "1234567890.123" becomes "123456789.12"
        // and "12345678901" becomes "123456789". Only the first dot splits the text. When the text
        // changes, setText re-enters onTextChanged, and that second pass has nothing to cut, which
        // ends the loop; the cursor moves to the end.
        String text = s.toString();
        String fixed = text;
        int dot = text.indexOf('.');
        if (dot >= 0) {
            String intPart = text.substring(0, dot);
            String decimalPart = text.substring(dot + 1);
            if (intPart.length() > intLength) {
                intPart = intPart.substring(0, intLength);
            }
            if (decimalPart.length() > decimalLength) {
                decimalPart = decimalPart.substring(0, decimalLength);
            }
            fixed = intPart + "." + decimalPart;
        } else if (text.length() > intLength) {
            fixed = text.substring(0, intLength);
        }
        if (!fixed.equals(text)) {
            edit.setText(fixed);
            edit.setSelection(fixed.length());
        }
    }

    /**
     * 规范金额开头：以小数点开头时补0，整数部分不以0开头（"05"变为"5"）
     */
    static void fixAmountStart(EditText edit, String s) {
        String fixed = s;
        // Examples: ".5" becomes "0.5" and "05" becomes "5", while "0.5", "0." and "0" stay as
        // they are. "007" becomes "07", and that setText re-enters afterTextChanged, which turns
        // it into "7".
        if (s.startsWith(".")) {
            fixed = "0" + s;
        } else if (s.length() > 1 && s.startsWith("0") && s.charAt(1) != '.') {
            fixed = s.substring(1);
        }
        if (!fixed.equals(s)) {
            edit.setText(fixed);
            edit.setSelection(fixed.length());
        }
    }
}
