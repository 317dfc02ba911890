/*
 * Runs a card payment screen. On creation it opens SwipeCardActivity, and the swipe result
 * supplies a masked card number, track data and auth fields. A binding query for this device then
 * decides whether to show the card, bind it, or ask for identity details. On confirm it checks the
 * card number and PIN, fetches a server timestamp, encrypts the PIN with it, and sends a
 * CardPaymentRequest. The raw response goes back to the caller through setResult. The callbacks
 * share mTrack, mCardNo, trackKsn and the static Common.mBankDetails and Common.mItemCount, so the
 * swipe, then the query, then the timestamp, then the pay order must hold.
 */
package com.welbera.chinaums.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.dynamicengine.CardPaymentRequest;
import cn.welbera.util.DialogUtil;

import com.chinaums.qmf2.params.ParamBuilder;
import com.analytics.agent.EventReporter;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BankCardBindActivity;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.common.util.MyWatcher;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.querybalance.ui.SwipeCardActivity;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestBoxAndCardBind;
import com.welbera.chinaums.user.request.RequsetQueryBoxAndCardBind;
import com.welbera.chinaums.user.response.ResponseBoxAndCardBind;
import com.welbera.chinaums.user.response.ResponseQueryBoxAndCardBind;
import com.welbera.chinaums.common.buffer.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBoxPay extends BasicActivity implements
        View.OnClickListener {

    EditText cardEt;
    PEEditText passwordEt;

    Bundle dataBundle;

    /**
     * Null or empty means plain-track mode (Track2 / track2); otherwise mTrack holds KSN-encrypted
     * track data sent next to this KSN.
     */
    String trackKsn;
    /**
     * PIN ciphertext produced by passwordEt.encrypt(timeStamp) and read by pay().
     */
    String password;
    String timeStamp;

    ProgressDialog progressdialog;

    String webpathString;

    /**
     * Holds the card field text at confirm time; only its length is checked.
     */
    private String mac;
    private TextView mPayMoney;
    private static boolean mIsRequeryMode = false;
    /**
     * The "choosePayType" intent extra; "10" skips all binding checks in checkCardBind.
     */
    private String payChoice = "";
    private IGetCommonInfo info;
    private String authRandomNum, authData;
    private Button btn_swipecard;
    private String random;
    private boolean resultFlag;
    /**
     * Set by the binding-query callback and read by checkCardBind and the bind dialog, so it must
     * be filled before either runs.
     */
    ResponseQueryBoxAndCardBind responsequery;
    private boolean flag;


    /**
     * 消费完成的回调
     */
    ICallBack callBackPayOver = new ICallBack() {

        @Override
        public void handleData(byte[] data) {
            // Dismisses the progress dialog shown at the end of pay().
            progressdialog.dismiss();

            Intent intent = new Intent();
            intent.putExtra("response", data);
            // The same bytes are also passed as a String decoded with the platform default
            // charset, so callers can read either form.
            intent.putExtra("resdata", new String(data));
            intent.putExtra("webpath", webpathString);
            setResult(RESULT_OK, intent);
            finish();
            // Runs after finish() has been requested, so the PIN field is wiped before the
            // activity is torn down.
            clearPasswordEd();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unionpay_plug_box_pay_layout);
        dataBundle = getIntent().getBundleExtra("data");
        payChoice = getIntent().getStringExtra("choosePayType");
        // The "choosePayType" extra must be present, since a null payChoice would throw here.
        if (payChoice.equals("9")) {
            mIsRequeryMode = false;
        }
        initView();
        Intent intent = new Intent(this, SwipeCardActivity.class);
        intent.putExtra("data", dataBundle);

        // Request code 2; the swipe result is matched in onActivityResult by its result code, not
        // by this code.
        startActivityForResult(intent, 2);
        clearPasswordEd();
    }

    @Override
    protected void onDestroy() {
        // The flag is static and so shared by every instance; it is reset here so a later screen
        // starts in pay mode.
        mIsRequeryMode = false;
        SecureEditTextHelper.resetEditText(passwordEt);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on resultCode: any swipe result takes the first branch whatever the request
        // code, while RESULT_OK acts only for request 3, the bank-card bind screen.
        switch (resultCode) {
            case SwipeCardActivity.RESULT_CODE:
                // 获取刷卡返回的帐号，随机数，认证码等信息
                Bundle b = data.getExtras();
                String firstSixNo = b.getString("firstSixNo");
                String lastFourNo = b.getString("lastFourNo");
                String trackEncryption = b.getString("trackEncryption");
                authRandomNum = b.getString("authRandomNum");
                authData = b.getString("authData");
                trackKsn = b.getString("trackksn");

                // Without a KSN the encrypted track is passed to getTrack; with a KSN it is stored
                // as is in mTrack and later sent paired with trackKsn.
                if (Common.isNullOrEmpty(trackKsn)) {
                    getTrack(trackEncryption);
                } else {
                    mTrack = trackEncryption;
                }
                setPayAmount(b);
                // For example, "622848" and "1234" give "622848******1234", 16 characters, which
                // passes the 15-character minimum in find().
                mCardNo = firstSixNo + "******" + lastFourNo;

                // Starts the binding query; its callback refreshes the shared bank list and then
                // calls checkCardBind.
                bindCardQuery();
                break;
            case RESULT_OK:
                if (requestCode == 3) {
                    cardEt.setText(mCardNo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        TextView title = (TextView) findViewById(R.id.uptl_title);
        // Title and button text depend on the static mIsRequeryMode, read once when the view is
        // built.
        if (mIsRequeryMode) {
            title.setText("刷卡查询");
        } else {
            title.setText("输入密码");
        }
        homeBtn = (ImageView) findViewById(R.id.uptl_return);
        homeBtn.setVisibility(View.VISIBLE);
        homeBtn.setOnClickListener(this);

        cardEt = (EditText) findViewById(R.id.upbp_card);
        cardEt.addTextChangedListener(new MyWatcher(cardEt));
        cardEt.setOnClickListener(this);

        passwordEt = (PEEditText) findViewById(R.id.upbp_password);

        initSAEditText();

        findBtn = (Button) findViewById(R.id.upbp_pay_btn);
        findBtn.setOnClickListener(this);
        if (mIsRequeryMode) {
            findBtn.setText("查询");
        } else {
            findBtn.setText("确定");
        }
        // The card field is display-only; it is filled by code after a swipe or bind succeeds.
        cardEt.setEnabled(false);
        mPayMoney = (TextView) findViewById(R.id.pay_amount);
        btn_swipecard = (Button) findViewById(R.id.btn_swipecard);
        btn_swipecard.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no track data on return the card field is blanked, so find() rejects it until a new
        // swipe.
        if (TextUtils.isEmpty(mTrack)) {
            cardEt.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // At most one branch matches, since the views are distinct; the swipe-button test stands
        // apart from the else-if chain.
        if (v == homeBtn) {
            super.onBackPressed();
        } else if (v == passwordEt) {
            if (TextUtils.isEmpty(cardEt.getText().toString())) {
                showToast("卡号不能为空!");
                return;
            }
        } else if (v == findBtn) {

            find();
        }
        if (v == btn_swipecard) {
            Intent intent = new Intent(ActivityBoxPay.this, SwipeCardActivity.class);
            intent.putExtra("data", dataBundle);
            startActivityForResult(intent, 2);
            clearPasswordEd();
        }

    }


    /**
     * Sends the bind request only when logged in, using the same track-or-KSN field choice as
     * pay().
     */
    private void bindBoxAndCard() {
        if (!Common.checkLogin(this)) {
            return;
        }
        RequestBoxAndCardBind request = new RequestBoxAndCardBind();
        request.Version = "1000";
        request.UserCode = UserInfo.USER_NAME;
        request.BoxSid = Common.mDeviceId;
        request.BankCardNo = mCardNo;
        request.TransCode = UmsConstant.FunctionTagTable.BOX_CARD_BIND.getMsgType();
        if (Common.isNullOrEmpty(trackKsn)) {
            request.Track2 = mTrack;
        } else {
            request.Track2DataKsn = mTrack;
            request.TrackKsn = trackKsn;
        }

        // Identity comes from UserInfo, even when checkCardBind chose this path because the query
        // response held IDNo and Name.
        request.IDNo = UserInfo.CERTNO;
        request.Name = UserInfo.REALNAME;

        new CommonInfoTask(this, true, iCallBackBoxAndCardBind).execute(request);
    }

    public ICallBack iCallBackBoxAndCardBind = new ICallBack() {

        @Override
        public void handleData(byte[] data) {
            handleResponse(data, iUpdateDataBoxAndCardBind);
        }
    };

    public IUpdateData iUpdateDataBoxAndCardBind = new IUpdateData() {

        @Override
        public void handleErrorData(String errorMsg) {
            // Any bind error ends with leaving the screen once the dialog is handled.
            Common.showHintDialog(ActivityBoxPay.this, "操作提示", errorMsg, new HandleDialogData() {
                @Override
                public void handle() {
                    onBackPressed();
                }
            });
        }

        @Override
        public void updateUi(Object responseObj) {
            String json = BasicActivity.parseEncryptedJson(responseObj);
            ResponseBoxAndCardBind responseBindCard = UserResponseParser.parseBoxAndCardBind(json);
            // On success the card is cached in the ParamBuilder singleton with a blank stored
            // password, appended to the shared bank list, and shown. mItemCount is then recomputed
            // from the list size.
            if (responseBindCard.result) {
                ParamBuilder cache = ParamBuilder.getInstance();
                cache.put("cardNo", mCardNo);// 缓存绑定过的银行卡号
                cache.put("password", "");// 清空上次记录的密码
                if (Common.mBankDetails == null) {
                    Common.mBankDetails = new ArrayList<BankDetail>();
                }
                BankDetail bankDetail = new BankDetail();
                bankDetail.bankCardNo = mCardNo;
                Common.mBankDetails.add(bankDetail);

                Common.mItemCount = Common.mBankDetails.size();
                cardEt.setText(mCardNo);
            } else {
                Common.showHintDialog(ActivityBoxPay.this, "操作提示", responseBindCard.RespMsg, new HandleDialogData() {

                    @Override
                    public void handle() {
                        onBackPressed();
                    }
                });
            }
        }

    };


    @SuppressWarnings("deprecation")
    private void find() {

        mac = cardEt.getText().toString();
        // Checks run in order and stop at the first failure: card text of at least 15 characters,
        // a PIN of at least 6 characters (the field allows up to 8), then non-empty track data.
        if (mac.length() < 15) {
            showToast("卡号错误");
            return;
        } else if (TextUtils.isEmpty(passwordEt.getText()) || passwordEt.getText().length() < 6) {
            showToast("请输入正确银行卡密码");
            return;
        } else if (TextUtils.isEmpty(mTrack)) {
            showToast("银行卡信息获取错误，请重新刷卡");
        } else {
            // Starts the chain: timestamp request, then PIN encryption in its callback, then
            // pay().
            getTimeStamp();
        }
    }


    public void getTimeStamp() {
        TimestampRequest request = new TimestampRequest();

        new CommonInfoTask(this, false, true, iCallBackGetTimeStamp).execute(request);
    }

    ICallBack iCallBackGetTimeStamp = new ICallBack() {

        @Override
        public void handleData(byte[] data) {

            handleResponse(data, iUpdateDataGetTimeStamp);
        }
    };

    IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {

        @Override
        public void handleErrorData(String errorMsg) {
            // A failed timestamp fetch shows the message and leaves the screen, so no payment is
            // sent.
            showToast(errorMsg);
            onBackPressed();
        }

        @Override
        public void updateUi(Object responseObj) {

            String json = null;
            // The timestamp response is read straight from the buffer with readLengthPrefixed and
            // decoded as UTF-8, not through parseEncryptedJson like the other callbacks.
            ByteBuffer buffer = (ByteBuffer) responseObj;
            byte[] payloadBytes = ByteUtils.readLengthPrefixed(buffer);
            try {
                // UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run; if it did, json would stay null.
                json = new String(payloadBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            ResponseGetTimeStamp responseTimeStamp = UserResponseParser.parseTimeStamp(json);

            timeStamp = responseTimeStamp.timestamp;

            // The PIN is encrypted against the server timestamp, so each confirm produces new
            // ciphertext; pay() must run after this assignment.
            password = passwordEt.encrypt(timeStamp);

            // pay() runs right after the encrypted PIN is stored in password.
            pay();

        }
    };



    //依据返回数据来检测银行卡的绑定状态，进行不同的处理
    final void checkCardBind() {
        // Order of checks: pay type "10" shows the card directly, and a card already in the shared
        // list is shown. Otherwise, when mItemCount is not negative, it binds with identity from
        // the query response or from UserInfo, asks for identity when ItemCount is 0, or opens the
        // bind screen. A negative mItemCount leaves the field unchanged.
        if ("10".equals(payChoice)) {
            cardEt.setText(mCardNo);
        }
        else {
            if (Common.mBankDetails != null && isContainsCardNo(mCardNo)) {
                cardEt.setText(mCardNo);
            } else if (Common.mItemCount >= 0) {
                if (!Common.isNullOrEmpty(responsequery.IDNo) && !Common.isNullOrEmpty(responsequery.Name)) {
                    // The soft keyboard is hidden before the bind request starts its task.
                    InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    bindBoxAndCard();

                } else if (!TextUtils.isEmpty(UserInfo.REALNAME) && !TextUtils.isEmpty(UserInfo.CERTNO)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    bindBoxAndCard();

                } else if (responsequery.ItemCount == 0) {

                    showBindCardDialog();
                } else {

                    // Request code 3; on RESULT_OK onActivityResult fills the card field with
                    // mCardNo.
                    Intent intent = new Intent(ActivityBoxPay.this, BankCardBindActivity.class);
                    intent.putExtra("deviceId", Common.mDeviceId);
                    intent.putExtra("trackKsn", trackKsn);

                    intent.putExtra("idNo", responsequery.IDNo);
                    intent.putExtra("name", responsequery.Name);
                    intent.putExtra("data", dataBundle);

                    startActivityForResult(intent, 3);

                    clearPasswordEd();
                }


            }
        }
    }

    /**
     * Linear scan comparing each entry with mCardNo; the only caller passes mCardNo as cardNo. A
     * null list gives false.
     */
    private boolean isContainsCardNo(String cardNo) {
        if (Common.mBankDetails != null) {
            for (BankDetail detail : Common.mBankDetails) {
                if (detail.bankCardNo.equals(mCardNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queries this device's card bindings; it does nothing when login fails, so checkCardBind then
     * never runs.
     */
    private void bindCardQuery() {
        if (!Common.checkLogin(this)) {
            return;
        }
        RequsetQueryBoxAndCardBind request = new RequsetQueryBoxAndCardBind();
        request.Version = "1000";
        request.BoxSid = Common.mDeviceId;
        request.UserCode = UserInfo.USER_NAME;
        request.TransCode = UmsConstant.FunctionTagTable.BOX_CARD_BIND_QUERY.getMsgType();

        new CommonInfoTask(this, true, iCallBackQueryBoxAndCardBind).execute(request);
    }

    private ICallBack iCallBackQueryBoxAndCardBind = new ICallBack() {

        @Override
        public void handleData(byte[] data) {
            handleResponse(data, iUpdateQueryBoxAndCardBind);
        }
    };


    IUpdateData iUpdateQueryBoxAndCardBind = new IUpdateData() {

        @Override
        public void handleErrorData(String errorMsg) {
            showDialog(errorMsg);
        }

        @Override
        public void updateUi(Object responseObj) {
            String json = BasicActivity.parseEncryptedJson(responseObj);
            responsequery = UserResponseParser.parseQueryBoxAndCardBind(json);
            // A missing list becomes an empty one, so checkCardBind and isContainsCardNo never see
            // stale entries from an earlier query.
            if (responsequery.bankDetails == null) {
                Common.mBankDetails = new ArrayList<BankDetail>();
            } else {
                Common.mBankDetails = responsequery.bankDetails;
            }

            // mItemCount takes the server's count here, and bindBoxAndCard later overwrites it
            // with the list size.
            Common.mItemCount = responsequery.ItemCount;
            checkCardBind();
        }

    };

    void setPayAmount(Bundle b) {
        // Reads the swipe result's "data" array, where index 1 is order JSON. A missing array, a
        // short array or bad JSON is caught, and the amount label stays hidden.
        String[] datas = b.getStringArray("data");
        try {
            JSONObject jsonb = new JSONObject(datas[1]);
            String amount = JsonHelper.getHtmlText(jsonb, "amount");
            if (!TextUtils.isEmpty(amount)) {
                // The amount string is formatted by Common.moneyTran with mode 1 and shown with a
                // yuan suffix.
                mPayMoney.setText(getString(R.string.shouldPay) + ": " + Common.moneyTran(amount, 1) + "元");
                mPayMoney.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a plain request, blocks on the socket write for the reply, and hands the bytes to the
     * same handleResponse path as the async tasks.
     */
    private void requestDataFromNet(IGetCommonInfo info, IUpdateData iUpdateData) {
        byte[] requestBytes = RequestEncryptor.buildPlainRequest(info);
        byte[] responseBytes = NetManager.getInstance().socketWriteSinodata(requestBytes);
        handleResponse(responseBytes, iUpdateData);
    }


    private void showBindCardDialog() {
        // Confirm opens the bind screen (request 3); cancel reopens the card swipe (request 2) and
        // so restarts the whole flow.
        Common.showHintDialog(this, getResources().getString(R.string.prompt), "根据中国银联《银联卡有卡自助消费业务规则》终端实名制管理要求，请您补充您的身份信息。", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), Gravity.CENTER, new HandleDialogData() {

            @Override
            public void handle() {
                Intent intent = new Intent(ActivityBoxPay.this, BankCardBindActivity.class);
                intent.putExtra("deviceId", Common.mDeviceId);
                intent.putExtra("trackKsn", trackKsn);
                intent.putExtra("idNo", responsequery.IDNo);
                intent.putExtra("name", responsequery.Name);
                intent.putExtra("data", dataBundle);

                startActivityForResult(intent, 3);

                clearPasswordEd();

            }
        }, new HandleDialogData() {

            @Override
            public void handle() {

                Intent intent = new Intent(ActivityBoxPay.this, SwipeCardActivity.class);

                intent.putExtra("data", dataBundle);
                startActivityForResult(intent, 2);
                clearPasswordEd();
            }
        });
    }

    public void clearPasswordEd() {
        // The null check covers calls made before initView has set passwordEt.
        if (passwordEt != null) {
            passwordEt.clear();
        }
    }

    final void pay() {

        // dataBundle "data" holds two strings: index 0 is the web path copied into the result, and
        // index 1 is the order JSON for the payment.
        String[] datas = dataBundle.getStringArray("data");
        webpathString = datas[0];
        JSONObject jsonb;
        String type = "";
        try {
            jsonb = new JSONObject(datas[1]);
            type = jsonb.getString("msgType");
            // A matching msgType only adds an analytics event; a JSON error leaves type empty, and
            // the payment is still sent.
            if (type.equals("21000200")) {
                EventReporter.onEvent(ActivityBoxPay.this, "mobileChargePay");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CardPaymentRequest cardPayment = new CardPaymentRequest(this, datas[1],
                datas[0]);
        cardPayment.pin1 = password;
        cardPayment.payType = "0";
        // Track fields mirror bindBoxAndCard: plain Track2 without a KSN, or KSN-encrypted data
        // plus the KSN.
        if (Common.isNullOrEmpty(trackKsn)) {
            cardPayment.track2 = mTrack;
        } else {
            cardPayment.track2DataKsn = mTrack;
            cardPayment.trackKsn = trackKsn;
        }

        cardPayment.boxSid = Common.mDeviceId;
        cardPayment.account = mCardNo;

        cardPayment.authRandomNum = authRandomNum;
        cardPayment.authData = authData;

        // With no web path, the payment request is asked to return errors as JSON.
        if (TextUtils.isEmpty(webpathString)) {
            cardPayment.returnErrorJson = true;
        }

        cardPayment.sendPayment(callBackPayOver);

        // The progress dialog is shown after sending and dismissed by callBackPayOver.
        progressdialog = DialogUtil.createProgressDialog(this, "处理中，请稍候",
                false);
        progressdialog.show();
    }

    protected void initSAEditText() {
        // The secure field is registered as "ActivityBoxPaypassword" with the ConstantDefine.N_CER
        // setting and an 8-character limit, which gives the 6 to 8 character PIN range with
        // find().
        String name = ActivityBoxPay.class.getSimpleName() + "password";
        int maxLength = 8;
        boolean screenTouchAble = true;
        SecureEditTextHelper.configureEditText(true, name, passwordEt, ConstantDefine.N_CER, maxLength, screenTouchAble);
    }

}
