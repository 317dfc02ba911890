/*
 * Runs the login screen. A user can sign in with an account and password, or with an SMS code.
 * When launched with checkLock set to enter, the user first goes through the gesture-pattern
 * screen. Each login builds a request, runs it on an InfoTask, and gets the reply through an
 * ICallBack that passes the bytes to handleResponse with a matching IUpdateData. On success the
 * callbacks update UserInfo, store the encrypted password in DatabaseUtil, and continue through
 * loginTo, finishActivity and skipToActivity. Static fields hold the pending destination and the
 * per-account count of failed passwords, and onActivityResult keeps each SSID's gesture hash,
 * switch and wrong-try count in the database.
 */
package com.welbera.chinaums.user;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.welbera.digest.DigestUtil;
import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.ui.TimerButton;

import com.analytics.agent.EventReporter;
import com.chinaums.android.lockpattern.LockPatternActivity;
import com.chinaums.android.lockpattern.util.LockPatternPrefs;
import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.WelcomActivity;
import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestLoginInfo;
import com.welbera.chinaums.user.request.RequestSmsLoginInfo;
import com.welbera.chinaums.user.response.ResponseLoginInfo;

import de.akquinet.android.androlog.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * login screen
 * 
 */
public class ActivityLogin extends BasicActivity implements OnClickListener,
        TagAliasCallback {
    /**
     * Destination to open after a successful login. It is static, so whichever instance logs in
     * uses the values set before it started. skipToActivity reads both fields and then clears
     * them, so each pair set by sendActivitySkipData is used at most once.
     */
    public static Intent mPlanIntent;
    public static Class  mPlanActivity;

    /**
     * Only stores the destination and starts nothing. A later skipToActivity decides from the
     * intent's extras where to go; a null intent with a non-null class just opens that class.
     */
    public static void sendActivitySkipData(Intent intent, Class planActivity) {
        mPlanIntent = intent;
        mPlanActivity = planActivity;
    }

    /**
     * Failed-password count per account string. The map is static, so it survives a new instance
     * of this screen in the same process. Each failure whose code is not 999_1034 adds one, a
     * count of exactly 3 reveals the check-code row, and a successful login removes the entry.
     * Example: three wrong passwords for one account give 1, 2 and 3, and the third shows the row.
     */
    static HashMap<String, Integer> passwordTryCount = new HashMap<String, Integer>();
    Button                          extracode;
    TimerButton                     getSmsCode;
    /**
     * Written by the check-code reply with its code field, and also by the SMS-code reply with its
     * errCode, since both callbacks store into this one field.
     */
    String                          extraCodeString;
    /**
     * Account of the current attempt. checkConfig, login, accLogin, smsCodeLogin and autoLogin
     * each set it. It is the key into passwordTryCount and the user name recorded for gesture
     * logins.
     */
    String                          strEmail;
    private String                  strPassword;
    EditText                        accountEdt;
    EditText                        pwdEdt;
    EditText                        phoneNumber;
    EditText                        smsCode;
    LinearLayout                    codeLoginLayout;
    LinearLayout                    pwdLoginLayout;
    EditText                        editExtraCode;
    RelativeLayout                  extracodeLayout;
    private TextView                change_code_login;
    private TextView                change_pwd_login;
    private Button                  btn_pwd_confirm;
    EditText                        editPassword;
    private EditText                editEMail;
    private Button                  buttonRegister;
    /**
     * RSA-encrypted, encoded password from the last login, accLogin or autoLogin. savePassword
     * writes this value to the database, so it has to be set before a success callback runs.
     */
    private String                  encryPassword;
    private Button                  btnConfirm;
    private CheckBox                checkBox;
    private Button                  buttonOK;
    private CheckBox                savePassword;
    private TextView                findPass;
    private ImageView               ivHome;
    private String                  mNeedBackHome;
    /**
     * Set to this in initView. initData reads stored passwords through it, so initView must run
     * before initData.
     */
    private Activity                context;
    // create gesture password
    public static final int  REQ_CREATE_PATTERN = 1;
    // unlock
    public static final int  REQ_ENTER_PATTERN  = 2;
    public static final int  SETTING_PWD        = 1001;
    /**
     * Value of the jsgetuserinfo extra. When it equals getuserinfo, a finished gesture setup also
     * opens WebViewCommon.
     */
    private String           from;
    /**
     * Value of the from extra, defaulting to 0. A value of 3000 makes loginTo simply finish
     * instead of going through finishActivity.
     */
    private int              pageFlag;
    private final int        NUM_REGISTE        = 9;
    private final int        REQUEST_RESET_PWD  = 10;
    public static final int  REQUEST_CODE       = 4000;
    /**
     * Set from the useAccountLogin extra. finishActivity takes its account-login branch once and
     * then clears the flag.
     */
    private boolean          mUseAccountLogin   = false;
    /**
     * While this is true, the last step of finishActivity may navigate and close the screen.
     * toSetGesture sets it to false, and nothing in this class sets it back.
     */
    private boolean          isFinish           = true;
    /**
     * Comes from the isMoreFiveWrong extra, which the 3001 case of REQ_ENTER_PATTERN sets when it
     * restarts this screen. It sends finishActivity straight to toSetGesture, whatever the stored
     * gesture switch is.
     */
    private boolean          isMoreFiveWrong    = false;
    public static final String ACTION_RESET_PWD = "resetPwd";
    public static final String PHONENO          = "PHONENO";
    public static final String EMAIL            = "EMAIL";
    public static final String PASSWORD         = "PASSWORD";

    public static String       question1;
    /**
     * Reply of the last successful SMS login. It is kept so the SETTING_PWD result can finish that
     * login through noPwdLoginTo.
     */
    ResponseLoginInfo          mLoginInfo;

    /**
     * Reads the launch extras in a fixed order: account-login bookkeeping first, then the flags
     * later used by finishActivity and loginTo, then an optional gesture check, and only then
     * inflates the views. The remembered user is the stored SSID, or the stored email when no SSID
     * is saved. With checkLock set to enter and such a user, checkLockPattern may call finish(),
     * but onCreate still continues, because finish() does not return early.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isActivityLogin and checkLock are inherited fields. Clearing HASLOGIN here marks the
        // user as logged out until a login callback succeeds.
        isActivityLogin = true;
        UserInfo.HASLOGIN = false;
        checkLock = getIntent().getStringExtra("checkLock");
        mUseAccountLogin = getIntent().getBooleanExtra("useAccountLogin", false);
        from = getIntent().getStringExtra("jsgetuserinfo");
        // Runs before any view exists, which is fine because afterAccountLogin only touches
        // preferences and the database.
        if (mUseAccountLogin) {
            afterAccountLogin(getIntent());
        }
        isMoreFiveWrong = getIntent().getBooleanExtra("isMoreFiveWrong", false);
        mNeedBackHome = getIntent().getStringExtra("needBackHome");
        pageFlag = getIntent().getIntExtra("from", 0);
        // Picks the remembered user only to decide whether a gesture check is worth starting. The
        // SSID wins over the email when both are stored.
        String sSsid = PreferenceCenter.getInstance().loadSSID(this);
        String sUserEmail = PreferenceCenter.getInstance().loadUserEmail(this);
        String user = "";
        if (!TextUtils.isEmpty(sSsid)) {
            user = sSsid;
        } else {
            user = sUserEmail;
        }
        // A null checkLock, an empty remembered user, or any checkLock value other than enter
        // skips the pattern screen.
        if (checkLock != null && !TextUtils.isEmpty(user)) {
            if (checkLock.equals("enter")) {
                checkLockPattern();
            }
        }
        // initView must come before initData, because initData reads the view fields and the
        // context field that initView assigns.
        initView();
        initData();
        // Right after initView the check-code row is hidden. So this sends a request only if
        // initData has just made the row visible for an account at three failures.
        if (getIntent().getIntExtra("flag", 0) != 1) {
            getVerificationCode();
        }
    }

    /**
     * Reads the flag from getIntent(). That still returns the intent that first started this
     * screen, because the new intent is not stored here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (getIntent().getIntExtra("flag", 0) != 1) {
            getVerificationCode();
        }
        super.onNewIntent(intent);
    }

    /**
     * verifyRunBack is overridden empty below, so stopping this screen does nothing beyond the
     * base class.
     */
    @Override
    protected void onStop() {
        super.onStop();
        verifyRunBack();
    };

    @Override
    public void verifyRunBack() {
    }

    /**
     * Accepts digits only, with no length limit. The star also accepts the empty string. Example:
     * "" and "12345" match, while "a1" does not. A new Pattern is compiled on every call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Fills the account field from the stored email and decides which field gets focus and whether
     * the save-password box is ticked. With a stored SSID, a gesture switch of on only moves the
     * focus. Any other switch value, or none, looks up the stored password: none puts focus on the
     * password field, while a stored one leaves that field empty and ticks the box. The stored
     * value is never copied into the field.
     */
    final void initData() {
        String getUsrEmail = PreferenceCenter.getInstance().loadUserEmail(this);
        String sSsid = PreferenceCenter.getInstance().loadSSID(this);
        accountEdt.setText(getUsrEmail);
        if (!TextUtils.isEmpty(sSsid)) {
            String guesturePwdSwitch = "";
            // The switch is read only when the SSID has a database row. Otherwise it stays empty
            // and the outer else below runs.
            if (DatabaseUtil.hasSsid(getApplicationContext(), sSsid)) {
                guesturePwdSwitch = DatabaseUtil.queryGuestureSwitchBySsid(
                        getApplicationContext(), sSsid);
            }
            if (!TextUtils.isEmpty(guesturePwdSwitch)) {
                if (guesturePwdSwitch.equals("on")) {
                    pwdEdt.requestFocus();
                } else {
                    // Only the presence of a stored password matters here; its encrypted value is
                    // not shown to the user.
                    String psb = DatabaseUtil.queryPassBySsid(context, sSsid);
                    if (psb == null || psb.length() == 0) {
                        pwdEdt.requestFocus();
                    } else {
                        pwdEdt.setText("");
                        savePassword.setChecked(true);
                    }
                }
            } else {
                String psb = DatabaseUtil.queryPassBySsid(context, sSsid);
                if (psb == null || psb.length() == 0) {
                    pwdEdt.requestFocus();
                } else {
                    pwdEdt.setText("");
                    savePassword.setChecked(true);
                }
            }
            // Brings back the check-code row for an account already at exactly three failures. The
            // null check avoids unboxing a missing count. A count above 3 does not show the row
            // from here.
            if (passwordTryCount.get(getUsrEmail) != null) {
                if (passwordTryCount.get(getUsrEmail) == 3) {
                    extracodeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs whether or not an SSID was stored, so any remembered email moves focus to the
        // password field.
        if (!TextUtils.isEmpty(getUsrEmail)) {
            pwdEdt.requestFocus();
        }
    }

    /**
     * Inflates the layout and binds every view field, registering this activity as click listener
     * on each button and link. Calling it again, as the error handlers do when checkLock is enter,
     * replaces all the views and hides the check-code row again.
     */
    final void initView() {
        this.setContentView(R.layout.unionpay_plug_user_login);
        findPass = (TextView) findViewById(R.id.chinaums_text_findpass);
        context = this;
        ivHome = (ImageView) findViewById(R.id.uptl_return);
        ivHome.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(this);
        TextView tvTitleInfo = (TextView) findViewById(R.id.uptl_title);
        tvTitleInfo.setText("加入全民付");
        // 注册按钮
        buttonRegister = (Button) findViewById(R.id.upbp_register_btn);
        buttonRegister.setOnClickListener(this);
        editEMail = (EditText) findViewById(R.id.upbp_card);
        editPassword = (EditText) findViewById(R.id.upbp_password);
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        smsCode = (EditText) findViewById(R.id.smsCode);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        change_pwd_login = (TextView) findViewById(R.id.change_pwd_login);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        getSmsCode = (TimerButton) findViewById(R.id.getSmsCode);
        codeLoginLayout = (LinearLayout) this.findViewById(R.id.codeLoginLayout);
        pwdLoginLayout = (LinearLayout) this.findViewById(R.id.pwdLoginLayout);
        // setFlags replaces the paint's whole flag set with the underline flag instead of adding
        // to the existing flags.
        change_pwd_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        change_pwd_login.setText("密码登录");
        change_pwd_login.setTextColor(Color.parseColor("#6B7DA5"));
        getSmsCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        change_pwd_login.setOnClickListener(this);
        editExtraCode = (EditText) findViewById(R.id.upbp_checkcode);
        extracode = (Button) findViewById(R.id.cnml_btn_extracode);
        extracode.setOnClickListener(this);
        extracode.setText("获取");
        // 确认按钮
        buttonOK = (Button) findViewById(R.id.upbp_pay_btn);
        buttonOK.setOnClickListener(this);
        findPass.setOnClickListener(this);
        savePassword = (CheckBox) findViewById(R.id.chinaums_save_password);
        extracodeLayout = (RelativeLayout) findViewById(R.id.cis_layout_card_rl);
        // Starts hidden. While hidden, no check code is required or sent, and getVerificationCode
        // does nothing.
        extracodeLayout.setVisibility(View.GONE);
        accountEdt = (EditText) findViewById(R.id.accountEdt);
        pwdEdt = (EditText) findViewById(R.id.pwdEdt);
        change_code_login = (TextView) findViewById(R.id.change_code_login);
        btn_pwd_confirm = (Button) findViewById(R.id.btn_pwd_confirm);
        change_code_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        change_code_login.setText("使用短信注册/登录");
        change_code_login.setTextColor(Color.parseColor("#6B7DA5"));
        change_code_login.setOnClickListener(this);
        btn_pwd_confirm.setOnClickListener(this);
        this.findViewById(R.id.userProtocol).setOnClickListener(this);
        this.findViewById(R.id.forgetPwd).setOnClickListener(this);
    }

    /**
     * Routes each click by view. Views bound in initView are compared by reference, and the two
     * help links by id. Three login buttons lead to three request paths: buttonOK to checkConfig
     * and login, btn_pwd_confirm to accLogin, and btnConfirm to smsCodeLogin.
     */
    @Override
    public void onClick(View v) {
        if (R.id.forgetPwd == v.getId()) {
            Intent it = new Intent(this, ActivitySendSms.class);
            startActivity(it);
        } else if (R.id.userProtocol == v.getId()) {
            Intent intent = new Intent(this, HelpActivity.class);
            // HelpActivity is opened with code 104; that number is passed through unchanged.
            intent.putExtra("code", 104);
            this.startActivity(intent);
        } else if (v == buttonRegister) {
            Intent intent = new Intent(this, ActivityRegisterBefore.class);
            // The registration result returns under NUM_REGISTE and fills the account field in
            // onActivityResult.
            startActivityForResult(intent, NUM_REGISTE);
        } else if (v == buttonOK) {
            // hiddenInput is inherited and runs before validation, so the keyboard is dealt with
            // before any hint dialog appears.
            hiddenInput();
            checkConfig();
        } else if (v == getSmsCode) {
            String phone = phoneNumber.getText().toString();
            // Only a minimum length is checked here, so 11 or more characters go on to request a
            // code.
            if (phone.length() < 11) {
                showToast("请输入11位手机号");
            } else {
                getSmsVerificationCode();
            }
        } else if (v == btnConfirm) {
            smsCodeLogin();
        } else if (v == change_pwd_login) {
            codeLoginLayout.setVisibility(View.GONE);
            pwdLoginLayout.setVisibility(View.VISIBLE);
        } else if (v == ivHome) {
            backToHomeActivity();
        } else if (v == btn_pwd_confirm) {
            // The account is trimmed before it is sent but the password is not, so spaces count
            // toward the six-character minimum.
            if (accountEdt.getText().toString().length() <= 0) {
                showToast("请输入账号");
            } else if (pwdEdt.getText().toString().length() < 6) {
                showToast("请输入6位以上密码");
            } else {
                accLogin(accountEdt.getText().toString().trim(), pwdEdt.getText().toString());
            }
        } else if (v == change_code_login) {
            pwdLoginLayout.setVisibility(View.GONE);
            codeLoginLayout.setVisibility(View.VISIBLE);
        } else if (v == extracode) {
            // Refreshing the check code uses the same 11-character rule on the account field.
            // getVerificationCode then sends nothing while the row is hidden.
            if (accountEdt.getText().toString().length() < 11) {
                showToast("请输入11位手机号");
            } else {
                getVerificationCode();
            }
        } else if (v == findPass) {
            // Opens the same screen as the forgetPwd link.
            Intent it = new Intent(this, ActivitySendSms.class);
            startActivity(it);
        }
    }

    /**
     * Finishes an SMS login without a password step, repeating the success steps of the password
     * callbacks: alias, clearing the failure count, user info built from the SMS phone number,
     * saving the password, and the certificate choice. A req of -1, passed after
     * ActivitySettingPwd returns OK, sets UserInfo.PINFLAG to 1, so a later toSetGesture goes on
     * to the pattern screen. The SMS callback passes 0, which leaves the flag as the server sent
     * it.
     */
    final void noPwdLoginTo(ResponseLoginInfo loginInf, int req) {
        setAlias();
        // strEmail holds the SMS phone number here, set by smsCodeLogin, so this clears that
        // number's failure count.
        passwordTryCount.remove(strEmail);
        updateUserInfo(loginInf, phoneNumber.getText().toString());
        if (req == -1) {
            UserInfo.PINFLAG = "1";
        }
        // The encrypted password is stored only when the screen was not opened with a checkLock
        // value.
        if (checkLock == null) {
            savePassword();
        }
        // An expired or missing key drops the certificate and logs in directly. With a usable key
        // and a known mobile number, getCertificate is called and loginTo is not reached from
        // here. With no mobile number, the certificate is dropped as well.
        if (ResponseLoginInfo.SECRETKEYPAST.equals(loginInf.SecretKeyState)
                || ResponseLoginInfo.SECRETKEYNOSERCH.equals(loginInf.SecretKeyState)) {
            deleteCertificate();
            loginTo();
        } else if (UserInfo.MOBILE != null && !UserInfo.MOBILE.equals("")) {
            getCertificate();
        } else {
            deleteCertificate();
            loginTo();
        }
    }

    /**
     * Validates the email-or-phone form and calls login only when every check passes, showing one
     * hint dialog for the first failure. The order matters: an empty account is reported before
     * the phone check, so isNumeric never sees an empty string here. Example: the account 12345 is
     * all digits and must pass Common.isPhoneNum, while an account containing a letter or @ skips
     * that check. A 5-character password fails and a 6-character one passes. The check code is
     * required, and must be exactly 4 characters, only while its row is visible.
     */
    public void checkConfig() {
        strPassword = editPassword.getText().toString();
        strEmail = editEMail.getText().toString();
        String extraCode = editExtraCode.getText().toString();
        if (Common.isNullOrEmpty(strEmail)) {
            Common.showHintDialog(this, "邮箱或手机号为空",
                    "您的邮箱地址或手机号码有误，请重新输入");
        } else if (isNumeric(strEmail) && !Common.isPhoneNum(strEmail)) {
            Common.showHintDialog(this, "账号有误", "请输入有效的手机号！");
        } else if (Common.isNullOrEmpty(strPassword)) {
            Common.showHintDialog(this, "密码为空", "请输入登录密码！");
        } else if (strPassword.length() < 6) {
            Common.showHintDialog(this, "密码长度有误", "请输入6-20位的密码！");
        } else if ((extracodeLayout.getVisibility() == View.VISIBLE)
                && Common.isNullOrEmpty(extraCode)) {
            Common.showHintDialog(this, "校验码为空", "请输入校验码！");
        } else if ((extracodeLayout.getVisibility() == View.VISIBLE)
                && extraCode.length() != 4) {
            Common.showHintDialog(this, "校验码长度有误", "请输入4位校验码！");
        } else {
            login();
            // The login event is reported when the request is sent, not when it succeeds.
            EventReporter.onEvent(this, "login");
        }
    }

    /**
     * Stores encryPassword for UserInfo.SSID, updating the row when one exists. Otherwise the SSID
     * returned by querySsidSave, if any, is deleted before a new row with SSID, email and password
     * is inserted, so that earlier row does not stay beside the new one.
     */
    final void savePassword() {
        if (DatabaseUtil.hasSsid(context, UserInfo.SSID)) {
            DatabaseUtil.updatePasswordBySsid(context, UserInfo.SSID, encryPassword);
        } else {
            String deleteSsid = DatabaseUtil.querySsidSave(this);
            if (!TextUtils.isEmpty(deleteSsid)) {
                DatabaseUtil.deleteBySsid(this, deleteSsid);
            }
            DatabaseUtil.insertInfo(context, UserInfo.SSID, UserInfo.EMAIL, null, null,
                    encryPassword, null, null, null);
        }
    }

    /**
     * Copies the gesture wrong-try count into the database row of the stored SSID. A count held in
     * preferences wins; without one, the retry count carried by the intent is written, defaulting
     * to 0. Nothing is written if the SSID has no row or the intent is null.
     */
    private void afterAccountLogin(Intent data) {
        UserInfo.HASLOGIN = false;
        String sSsid = PreferenceCenter.getInstance().loadSSID(this);
        if (DatabaseUtil.hasSsid(getApplicationContext(), sSsid)) {
            if (data != null) {
                int retryCount = data.getIntExtra("LockPatternActivity.retry_count", 0);
                Log.d("LockPattern Control",
                        "ActivityLogin afterAccountLogin LockPatternActivity.EXTRA_RETRY_COUNT,retryCount:" 
                        + retryCount);
                // A non-empty preference value is written as is, so a count kept in preferences is
                // not replaced by the intent's count.
                String sharePreWrongTime = PreferenceCenter.getInstance()
                        .getGesturePwdWrongTime(this);
                if (!TextUtils.isEmpty(sharePreWrongTime)) {
                    DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(), sSsid,
                            sharePreWrongTime);
                    Log.d("LockPattern Control",
                            "ActivityLogin afterAccountLogin LockPatternActivity.EXTRA_RETRY_COUNT,"
                                    + "if get sharePreWrongTime value," +
                                    "updateGesturePwdWrongTime sharePreWrongTime");
                } else {
                    DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(), sSsid,
                            String.valueOf(retryCount));
                    Log.d("LockPattern Control",
                            "ActivityLogin afterAccountLogin LockPatternActivity.EXTRA_RETRY_COUNT,"
                                    + "updateGesturePwdWrongTime retryCount");
                }
            }
        }
    }

    /**
     * Decides where to go after a login, using the gesture state stored for UserInfo.SSID. Nothing
     * happens unless checkPrivateKey() returns true. When a notification bizCode is pending, it
     * only sets isFromNotificationLaunchApp instead of navigating. Otherwise it calls
     * skipToActivity, or toSetGesture when no gesture exists yet or after too many wrong gestures,
     * and sets RESULT_OK before finishing.
     */
    private void finishActivity() {
        if (checkPrivateKey()) {
            String gestureSwitch = DatabaseUtil.queryGuestureSwitchBySsid(getApplicationContext(),
                    UserInfo.SSID);
            String gesturePwd = DatabaseUtil.queryGuestureBySsid(
                    this.getApplicationContext(), UserInfo.SSID);
            // The account-login branch runs once per useAccountLogin launch, because the flag is
            // cleared first.
            if (mUseAccountLogin) {
                mUseAccountLogin = false;
                if (checkPrivateKey()) {
                    if (!TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                        WelcomActivity.isFromNotificationLaunchApp = true;
                    } else {
                        Log.e("skipToActivity2");
                        skipToActivity(this);
                    }
                }
                // An empty switch together with an empty stored pattern means this SSID has no
                // gesture, so the user is sent to create one.
                if (TextUtils.isEmpty(gestureSwitch) && TextUtils.isEmpty(gesturePwd)) {
                    toSetGesture();
                } else {
                    if (!TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                        WelcomActivity.isFromNotificationLaunchApp = true;
                    } else {
                        Log.e("skipToActivity3");
                        skipToActivity(this);
                    }
                }
                this.setResult(Activity.RESULT_OK);
                // toSetGesture clears isFinish; finishing then would drop the REQ_CREATE_PATTERN result.
                if (isFinish) {
                    finish();
                }
            } else {
                // Set when the 3001 result restarted this screen. A new gesture is required no
                // matter what switch is stored.
                if (isMoreFiveWrong) {
                    toSetGesture();
                } else {
                    // setPackage limits this broadcast to receivers inside this app. The account
                    // value finish goes to them in place of an email.
                    Intent sendIntent = new Intent("CHANGE_ACCOUNT");
                    sendIntent.putExtra("account", "finish");
                    sendIntent.setPackage(getPackageName());
                    Log.d("LockPattern Control",
                            "ActivityLogin finishActivity sendBroadcast LockPatternActivity.CHANGE_ACCOUNT");
                    sendBroadcast(sendIntent);
                    // An empty switch with a stored pattern, or a switch of off, navigates and
                    // returns at once; both cases apply only when checkLock is null. A switch of
                    // on falls through to the shared step below. Example: switch on, checkLock
                    // null and no bizCode match neither branch, so the step below calls
                    // skipToActivity and finishes.
                    if (TextUtils.isEmpty(gestureSwitch) && checkLock == null) {
                        if (TextUtils.isEmpty(gesturePwd)) {
                            // If PINFLAG was 1, isFinish is false after this call, and the shared
                            // step below neither navigates nor finishes.
                            toSetGesture();
                        } else {
                            if (!TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                                WelcomActivity.isFromNotificationLaunchApp = true;
                            } else {
                                skipToActivity(this);
                            }
                            this.setResult(Activity.RESULT_OK);
                            finish();
                            return;
                        }
                    } else if (!TextUtils.isEmpty(gestureSwitch) && gestureSwitch.equals("off")
                            && checkLock == null) {
                        if (!TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                            WelcomActivity.isFromNotificationLaunchApp = true;
                        } else {
                            skipToActivity(this);
                        }
                        this.setResult(Activity.RESULT_OK);
                        finish();
                        return;
                    }
                }
                // Shared last step for every case that did not return above. With isFinish false,
                // only RESULT_OK is set.
                if (!TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                    WelcomActivity.isFromNotificationLaunchApp = true;
                } else if (isFinish) {
                    skipToActivity(this);
                }
                this.setResult(Activity.RESULT_OK);
                if (isFinish) {
                    finish();
                }
            }
        }
    }

    /**
     * Logs in again with the stored encrypted password, tagged as a gesture login, and reports to
     * iLogin so loginUpdata handles the reply. The SSID comes from preferences, or from a database
     * lookup by email and IMSI, using an empty IMSI when none is available. Without a stored
     * password, it clears the saved login state and restarts this screen instead. In this class it
     * is called from the 3005 unlock result when a bizCode is pending.
     */
    protected void autoLogin(boolean isShowLoading) {
        strEmail = PreferenceCenter.getInstance().loadUserEmail(this);
        UserInfo.SSID = PreferenceCenter.getInstance().loadSSID(this);
        String imsi = UserInfo.getImsiStr(this);
        String imei = UserInfo.getImeiStr(this);
        if (Common.isNullOrEmpty(UserInfo.SSID)) {
            if (imsi != null) {
                UserInfo.SSID = DatabaseUtil.querySsidByEmail(this, strEmail, imsi);
            } else {
                UserInfo.SSID = DatabaseUtil.querySsidByEmail(this, strEmail, "");
            }
        }
        RequestLoginInfo request = new RequestLoginInfo();
        request.ssid = (UserInfo.SSID == null ? "" : UserInfo.SSID);
        request.eMail = strEmail;
        request.loginTag = request.GESTURES_PWD_LOGIN;

        String encryPassword = DatabaseUtil.queryPassBySsid(this, UserInfo.SSID);
        if (encryPassword == null || encryPassword.length() == 0) {
            showToast("登录失败，请重新登录！");
            UserInfo.HASLOGIN = false;
            // SessionID is reset to the same blank-padded value that the other logout paths in
            // this class use.
            UserInfo.SessionID = "                                ";
            // The row is deleted only when there is an SSID to delete by. The preference entries
            // are cleared in either case.
            if (!TextUtils.isEmpty(UserInfo.SSID)) {
                DatabaseUtil.deleteBySsid(this, UserInfo.SSID);
            }
            PreferenceCenter.getInstance().saveUserEmail(this, null);
            PreferenceCenter.getInstance().saveSSID(this, null);
            startActivity(new Intent(this, ActivityLogin.class));
            finish();
        } else {
            request.password = encryPassword;
            // Copied into the field so savePassword writes this same value once the reply
            // succeeds. Until this line, the local variable of the same name hides the field.
            this.encryPassword = encryPassword;
            request.IMEI = imei;
            request.IMSI = imsi;

            request.version = ConfigInfo.versionDisplay;
            InfoTask task = new InfoTask(this, false, iLogin, isShowLoading);
            task.execute(request);
        }
    }

    /**
     * Opens LockPatternActivity to compare a pattern when the stored user has a gesture and its
     * switch is on, and finishes this screen otherwise. Before reading, any wrong-try count held
     * in preferences is copied into the SSID's row, so the count sent to the pattern screen
     * includes it. Data is read by SSID, or by email when no SSID is stored. A missing wrong count
     * is sent as 0.
     */
    protected void checkLockPattern() {
        char[] pattern = LockPatternPrefs.Store.getPattern(getApplicationContext());
        String gestureSwitch = "";
        String gesturePwdBySsid = "";
        String gesturePwdWrongTime = "";
        String sSsid = PreferenceCenter.getInstance().loadSSID(this);
        String sUserEmail = PreferenceCenter.getInstance().loadUserEmail(this);
        String sharePreWrongTime = PreferenceCenter.getInstance().getGesturePwdWrongTime(this);
        if (!TextUtils.isEmpty(sharePreWrongTime)) {
            // The copy only happens when the SSID has a row. For an email-only user, the
            // preference count is not written here.
            if (DatabaseUtil.hasSsid(getApplicationContext(), sSsid)) {
                DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(), sSsid,
                        sharePreWrongTime);
            }
        }
        if (!TextUtils.isEmpty(sSsid)) {
            gesturePwdBySsid = DatabaseUtil.queryGuestureBySsid(this, sSsid);
            gestureSwitch = DatabaseUtil.queryGuestureSwitchBySsid(this, sSsid);
            gesturePwdWrongTime = DatabaseUtil.queryGuestureWrongTimeBySsid(this, sSsid);
        } else if (!TextUtils.isEmpty(sUserEmail)) {
            gesturePwdBySsid = DatabaseUtil.queryGuestureByEmail(this, sUserEmail);
            gestureSwitch = DatabaseUtil.queryGuestureSwitchByEmail(this, sUserEmail);
            gesturePwdWrongTime = DatabaseUtil.queryGuestureWrongTimeByEmail(this, sUserEmail);
        }
        if (TextUtils.isEmpty(gesturePwdWrongTime)) {
            gesturePwdWrongTime = "0";
        }
        // The switch must be exactly on. A stored pattern with the switch off or empty leads to
        // finish() instead.
        if (!TextUtils.isEmpty(gesturePwdBySsid) && !TextUtils.isEmpty(gestureSwitch)
                && gestureSwitch.equals("on")) {
            Intent intent = new Intent("LockPatternActivity.compare_pattern", null,
                    getApplicationContext(), LockPatternActivity.class);
            intent.putExtra("LockPatternActivity.pattern", pattern);
            intent.putExtra("LockPatternActivity.pattern_gesture_pwd", gesturePwdBySsid);
            intent.putExtra("LockPatternActivity.pattern_encodetype",
                    NetManager.MESSAGE_DIGEST_TYPE);
            intent.putExtra("LockPatternActivity.pattern_pwd_wrongtime", gesturePwdWrongTime);
            intent.putExtra("LockPatternActivity.user_account", sUserEmail);
            Log.d("LockPattern Control",
                    "ActivityLogin checkLockPattern startActivityForResult LockPatternActivity.ACTION_COMPARE_PATTERN");
            // This flag is cleared again when the REQ_ENTER_PATTERN result arrives, whatever its
            // code.
            WelcomActivity.hasGuesturePage = true;
            startActivityForResult(intent, REQ_ENTER_PATTERN);
        } else {
            // finish() does not stop onCreate, which still inflates and fills the views
            // afterwards.
            finish();
        }
    }

    /**
     * Registers UserInfo.USER_NAME as the JPush alias, with this activity as the callback, only
     * when Common.isValidTagAndAlias accepts it. gotResult below ignores the outcome.
     */
    final void setAlias() {
        String alias = UserInfo.USER_NAME;
        if (!Common.isValidTagAndAlias(alias)) {
            return;
        }
        JPushInterface.setAlias(getApplicationContext(), alias, this);
    }

    /**
     * On a back-key press, it returns to ContentTab and clears the activities above it when
     * needBackHome was given, or finishes with RESULT_CANCELED otherwise. The event is still
     * passed to super, so the same press can also reach onKeyDown below.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(mNeedBackHome)) {
                Intent intent = new Intent(this, ContentTab.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                this.setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Consumes the back press by reopening ContentTab with FLAG_ACTIVITY_CLEAR_TOP and clearing
     * the inherited mBackHome flag. It does not finish this screen itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mBackHome = false;
            Intent home = new Intent();
            home.setClass(this, ContentTab.class);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles returns from the pattern screen, registration, password setup and reset, keyed by
     * the request code each was started with. A request code with no case here, such as 9202,
     * falls through with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // A new gesture is hashed and stored for UserInfo.SSID, with its switch set on and the
            // wrong counts reset. The screen closes only when the pattern screen returned a
            // back_home_flag; without one it stays open.
            case REQ_CREATE_PATTERN:
                if (resultCode == Activity.RESULT_OK) {
                    String backHomeFlag = null;
                    if (intent != null) {
                        backHomeFlag = intent
                                .getStringExtra("LockPatternActivity.back_home_flag");
                        String gesturePwd = intent
                                .getStringExtra("LockPatternActivity.pattern_gesture_pwd");
                        try {
                            if (!TextUtils.isEmpty(gesturePwd)) {
                                // The pattern text is UTF-8 encoded, passed through
                                // CryptoFacade.encodeString, and then digested. The same digested
                                // value is both stored and broadcast, so the database and the
                                // receivers hold one form.
                                String encodedPwd = DigestUtil.digestString(CryptoFacade.encodeString(gesturePwd
                                        .getBytes("UTF-8")));
                                DatabaseUtil.updateGesturePwd(getApplicationContext(),
                                        UserInfo.SSID,
                                        encodedPwd);
                                DatabaseUtil.updateGestureSwitch(getApplicationContext(),
                                        UserInfo.SSID, "on");
                                // Clearing both the database count and the preference count keeps
                                // the checkLockPattern copy step from bringing back an old count.
                                DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(),
                                        UserInfo.SSID, null);
                                PreferenceCenter.getInstance().saveGesturePwdWrongTime(
                                        getApplicationContext(), "");
                                Intent sendIntent = new Intent("CHANGE_ACCOUNT");
                                sendIntent.putExtra("account",
                                        UserInfo.EMAIL);
                                sendIntent
                                        .putExtra("LockPatternActivity.pattern_gesture_pwd", encodedPwd);
                                sendIntent.setPackage(getPackageName());
                                sendBroadcast(sendIntent);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(backHomeFlag)) {
                        // With skip_set, the stored SSID's gesture and wrong count are cleared and
                        // its switch set to off, even if the writes above just set them.
                        if (backHomeFlag.equals("LockPatternActivity.skip_set")) {
                            String sSsid = PreferenceCenter.getInstance().loadSSID(this);
                            if (DatabaseUtil.hasSsid(getApplicationContext(), sSsid)) {
                                DatabaseUtil.updateGesturePwd(getApplicationContext(), sSsid, null);
                                DatabaseUtil.updateGestureSwitch(getApplicationContext(), sSsid,
                                        "off");
                                DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(),
                                        sSsid,
                                        null);
                                PreferenceCenter.getInstance().saveGesturePwdWrongTime(
                                        getApplicationContext(), "");
                            }
                        }
                        // With a notification bizCode pending, only the flag is set and the screen
                        // closes, without calling skipToActivity.
                        if (!TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                            WelcomActivity.isFromNotificationLaunchApp = true;
                            finish();
                        } else {
                            skipToActivity(this);
                            // WebViewCommon is started under 9202, but onActivityResult has no
                            // case for that code.
                            if (from != null && from.equals("getuserinfo")) {
                                Intent i = new Intent(this, WebViewCommon.class);
                                startActivityForResult(i, 9202);
                            }
                            finish();
                        }
                    }
                }
                break;
            // Result codes 3001, 3005 and 3004 each have a branch. Any other code only clears
            // hasGuesturePage.
            case REQ_ENTER_PATTERN:
                WelcomActivity.hasGuesturePage = false;
                switch (resultCode) {
                    // Wipes the stored password and all gesture data for the stored SSID and logs
                    // out. It then starts a new login screen with needBackHome and
                    // isMoreFiveWrong, so that after the next login finishActivity goes to gesture
                    // creation.
                    case 3001:
                        mBackHome = true;
                        UserInfo.HASLOGIN = false;
                        UserInfo.SessionID = "                                ";
                        String sSsid = PreferenceCenter.getInstance().loadSSID(this);
                        if (DatabaseUtil.hasSsid(getApplicationContext(), sSsid)) {
                            DatabaseUtil.updatePasswordBySsid(getApplicationContext(), sSsid,
                                    null);
                            DatabaseUtil.updateGesturePwd(getApplicationContext(), sSsid, null);
                            DatabaseUtil.updateGestureSwitch(getApplicationContext(), sSsid, null);
                            DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(), sSsid,
                                    null);
                            PreferenceCenter.getInstance().saveGesturePwdWrongTime(
                                    getApplicationContext(), "");
                        }
                        Intent i = new Intent();
                        i.setClass(this, ActivityLogin.class);
                        i.putExtra("needBackHome", "backHome");
                        i.putExtra("isMoreFiveWrong", true);
                        startActivity(i);
                        finish();
                        break;
                    // Clears the wrong count, marks the home screen unlocked and the gesture
                    // status on, then logs out locally. With a bizCode pending, autoLogin signs in
                    // again right here; otherwise ActivityHome is flagged to do so and this screen
                    // closes.
                    case 3005:
                        WelcomActivity.isFromNotificationAppExit = true;
                        Log.d("LockPattern Control",
                                "ActivityLogin onActivityResult REQ_ENTER_PATTERN case LockPatternActivity.RESULT_SUCCESS");
                        ActivityHome.hasUnlocked = true;
                        String mSsid = PreferenceCenter.getInstance().loadSSID(this);
                        if (DatabaseUtil.hasSsid(getApplicationContext(), mSsid)) {
                            DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(), mSsid,
                                    null);
                            PreferenceCenter.getInstance().saveGesturePwdWrongTime(
                                    getApplicationContext(), "");
                        }
                        UserInfo.HASLOGIN = false;
                        UserInfo.SessionID = "                                ";
                        PreferenceCenter.getInstance().saveGestureSwitchStatus(
                                getApplicationContext(), "on");
                        if (!TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                            autoLogin(true);
                        } else {
                            ActivityHome.needAutoLogin = true;
                            finish();
                        }
                        break;
                    // Saves the retry count reported by the pattern screen for the stored SSID,
                    // then exits the app through MyApplication.
                    case 3004:
                        if (intent != null) {
                            int retryCount = intent.getIntExtra("LockPatternActivity.retry_count", 0);
                            String exitSsid = PreferenceCenter.getInstance().loadSSID(this);
                            if (DatabaseUtil.hasSsid(getApplicationContext(), exitSsid)) {
                                DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(),
                                        exitSsid, String.valueOf(retryCount));
                            }
                        }
                        MyApplication.getInstance(getApplicationContext()).exit(this);
                        break;
                }
                break;
            // Registration and reset both put the phone number in PHONENO, which fills the
            // email-or-phone field.
            case NUM_REGISTE:
                if (resultCode == RESULT_OK) {
                    String phoneNO = intent.getStringExtra(PHONENO);
                    editEMail.setText(phoneNO);
                }
                break;
            case REQUEST_RESET_PWD:
                if (resultCode == RESULT_OK) {
                    String phoneNO = intent.getStringExtra(PHONENO);
                    editEMail.setText(phoneNO);
                }
                break;
            // Continues the SMS login kept in mLoginInfo. Passing -1 sets PINFLAG to 1 for this
            // login.
            case SETTING_PWD:
                if (resultCode == RESULT_OK) {
                    noPwdLoginTo(mLoginInfo, -1);
                }
                break;
        }
    }

    /**
     * Marks the user logged in, clears the home screen's auto-login flags, and saves email and
     * SSID to preferences; onCreate and initData later read those as the remembered user. A
     * pageFlag of 3000 just closes the screen, and every other value goes through finishActivity.
     */
    @Override
    public void loginTo() {
        UserInfo.setLoginStatus(true);
        ActivityHome.needAutoLogin = false;
        ActivityHome.isAutoLogining = false;
        if (WelcomActivity.isFromNotificationLaunchApp) {
            ActivityHome.isNotificationLaunchAppOK = true;
        }
        PreferenceCenter.getInstance().saveUserEmail(this, UserInfo.EMAIL);
        PreferenceCenter.getInstance().saveSSID(this, UserInfo.SSID);
        if (pageFlag == 3000) {
            finish();
        } else {
            finishActivity();
        }
    }

    /**
     * Left empty, so the JPush alias result is not acted on.
     */
    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
    }

    /**
     * Reply for accLogin, whether it came from the password layout or from the dialog after an SMS
     * login. loginAccUpdata handles it.
     */
    ICallBack iAccLogin = new ICallBack() {

        @Override
        public void handleData(byte[] b) {
            handleResponse(b, loginAccUpdata);
        }

    };

    /**
     * Reply for login and autoLogin. loginUpdata handles it.
     */
    ICallBack     iLogin    = new ICallBack() {

                                @Override
                                public void handleData(byte[] b) {
                                    handleResponse(b, loginUpdata);
                                }

                            };

    /**
     * Parses the reply, a length-prefixed UTF-8 JSON text, into ResponseLoginInfo. A null parse
     * result counts as a failure: the error handler runs and the check-code image is refreshed. On
     * success, the user name passed to updateUserInfo is strEmail for gesture logins, the SMS
     * phone number while the code layout is visible, or the account field otherwise.
     */
    IUpdateData   loginUpdata   = new IUpdateData2() {
                                    @Override
                                    public void updateUi(Object obj) {
                                        try {
                                            if (obj != null) {
                                                // obj is cast to ByteBuffer. Any other type throws,
                                                // and the outer catch only prints it.
                                                byte[] content = ByteUtils
                                                        .readLengthPrefixed((ByteBuffer) obj);
                                                String text = null;
                                                try {
                                                    text = new String(content, "UTF-8");
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                                ResponseLoginInfo loginInfo = UserResponseParser
                                                        .parseLoginInfo(text);
                                                if (loginInfo != null) {
                                                    // Login status is set before updateUserInfo and the
                                                    // certificate step below run.
                                                    UserInfo.setLoginStatus(true);
                                                    EventReporter.setUserName(ActivityLogin.this,
                                                            loginInfo.userName);
                                                    EventReporter.onEvent(ActivityLogin.this,
                                                            "login_success");
                                                    if (WelcomActivity.isFromNotificationLaunchApp) {
                                                        ActivityHome.isNotificationLaunchAppOK = true;
                                                    }
                                                } else {
                                                    handleErrorData("登录失败!");
                                                    editExtraCode.setText("");
                                                    getVerificationCode(); // 若密码错误，刷新验证码
                                                    Common.cancelLoading();
                                                    return;
                                                }
                                                Common.cancelLoading();
                                                String userName = null;
                                                if (checkLock != null) {
                                                    // 使用手势密码
                                                    userName = strEmail;
                                                } else if (codeLoginLayout.isShown()) {
                                                    userName = phoneNumber.getText().toString();
                                                } else {
                                                    userName = accountEdt.getText().toString();
                                                }
                                                updateUserInfo(loginInfo, userName);
                                                setAlias();
                                                // A success removes the failure count, so the
                                                // check-code row is not brought back for this
                                                // account on the next visit.
                                                passwordTryCount.remove(strEmail);
                                                if (checkLock == null) {
                                                    savePassword();
                                                }

                                                // Same certificate choice as in noPwdLoginTo. Only
                                                // the branches without getCertificate reach loginTo
                                                // from here.
                                                if (ResponseLoginInfo.SECRETKEYPAST
                                                        .equals(loginInfo.SecretKeyState)
                                                        || ResponseLoginInfo.SECRETKEYNOSERCH
                                                                .equals(loginInfo.SecretKeyState)) {
                                                    deleteCertificate();
                                                    loginTo();
                                                } else if (UserInfo.MOBILE != null
                                                        && !UserInfo.MOBILE.equals("")) {
                                                    getCertificate();
                                                } else {
                                                    deleteCertificate();
                                                    loginTo();
                                                }
                                            } else {
                                                // A null obj counts as a failure. Dismissing the
                                                // alert clears the check code and loads a new image.
                                                EventReporter.onEvent(ActivityLogin.this, "login_failed");
                                                new AlertDialog.Builder(ActivityLogin.this)
                                                        .setIcon(
                                                                android.R.drawable.ic_dialog_alert)
                                                        .setTitle("提示")
                                                        .setMessage("登录失败，请重试！")
                                                        .setPositiveButton("确定",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        editExtraCode.setText("");
                                                                        getVerificationCode(); // 若密码错误，刷新验证码
                                                                    }
                                                                }).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Single-argument error path. With checkLock set to enter, it
                                    // first rebuilds the views. It then clears the password and
                                    // check code, refreshes the image, and shows the message. The
                                    // failure count is not changed.
                                    @Override
                                    public void handleErrorData(String errorMsg) {
                                        if (checkLock != null) {
                                            if (checkLock.equals("enter")) {
                                                initView();
                                                initData();
                                            }
                                        }
                                        if (editPassword != null) {
                                            editPassword.setText("");
                                        }
                                        if (editExtraCode != null) {
                                            editExtraCode.setText("");
                                        }
                                        getVerificationCode(); // 若密码错误，刷新验证码
                                        showDialog(errorMsg);
                                        EventReporter.onEvent(ActivityLogin.this, "login_failed");
                                    }

                                    // Counts the failure for strEmail unless the code is 999_1034;
                                    // with that code, the password is kept and nothing is counted.
                                    // Example: a second failure raises the count from 1 to 2, and
                                    // the third makes it 3 and shows the check-code row. Because
                                    // the row is now visible, the getVerificationCode call below
                                    // fetches an image.
                                    @Override
                                    public void handleErrorData(String errorMsg,
                                            String errorCode) {
                                        // initView replaces the views, so the null checks and
                                        // visibility change below act on the new views.
                                        if (checkLock != null) {
                                            if (checkLock.equals("enter")) {
                                                initView();
                                                initData();
                                            }
                                        }
                                        if (!"999_1034".equals(errorCode)) {
                                            if (editPassword != null) {
                                                editPassword.setText("");
                                            }
                                            if (passwordTryCount.get(strEmail) == null) {
                                                passwordTryCount.put(strEmail, 1);
                                            } else {
                                                passwordTryCount.put(strEmail,
                                                        passwordTryCount.get(strEmail) + 1);
                                            }
                                            if (passwordTryCount.get(strEmail) == 3) {
                                                if (extracodeLayout != null) {
                                                    extracodeLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        if (editExtraCode != null) {
                                            editExtraCode.setText("");
                                        }
                                        getVerificationCode(); // 若密码错误，刷新验证码
                                        showDialog(errorMsg);
                                        EventReporter.onEvent(ActivityLogin.this, "login_failed");
                                    }
                                };

    /**
     * Handles the accLogin reply the same way loginUpdata handles its reply, with these
     * differences. It also clears the ActivityHome auto-login flags and saves email and SSID to
     * preferences before the certificate step. A null obj does nothing, and the error handlers
     * clear pwdEdt rather than editPassword. The 499_1007 error code offers a switch to the SMS
     * layout instead of the plain message.
     */
    IUpdateData   loginAccUpdata    = new IUpdateData2() {
                                    @Override
                                    public void updateUi(Object obj) {
                                        try {
                                            if (obj != null) {
                                                byte[] content = ByteUtils
                                                        .readLengthPrefixed((ByteBuffer) obj);
                                                String text = null;
                                                try {
                                                    text = new String(content, "UTF-8");
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                                ResponseLoginInfo loginInfo = UserResponseParser
                                                        .parseLoginInfo(text);
                                                if (loginInfo != null) {
                                                    EventReporter.setUserName(ActivityLogin.this,
                                                            loginInfo.userName);
                                                    EventReporter.onEvent(ActivityLogin.this,
                                                            "login_success");
                                                    UserInfo.setLoginStatus(true);
                                                    ActivityHome.needAutoLogin = false;
                                                    ActivityHome.isAutoLogining = false;
                                                    if (WelcomActivity.isFromNotificationLaunchApp) {
                                                        ActivityHome.isNotificationLaunchAppOK = true;
                                                    }
                                                } else {
                                                    handleErrorData("登录失败!");
                                                    editExtraCode.setText("");
                                                    getVerificationCode(); // 若密码错误，刷新验证码
                                                    Common.cancelLoading();
                                                    return;
                                                }
                                                Common.cancelLoading();
                                                String userName = null;
                                                if (checkLock != null) {
                                                    // 使用手势密码
                                                    userName = strEmail;
                                                } else if (codeLoginLayout.isShown()) {
                                                    userName = phoneNumber.getText().toString();
                                                } else {
                                                    userName = accountEdt.getText().toString();
                                                }
                                                updateUserInfo(loginInfo, userName);
                                                setAlias();
                                                passwordTryCount.remove(strEmail);
                                                if (checkLock == null) {
                                                    savePassword();
                                                }
                                                // Saved here as well as in loginTo, so they are
                                                // stored even when getCertificate runs instead of
                                                // loginTo.
                                                PreferenceCenter.getInstance().saveUserEmail(
                                                        ActivityLogin.this, UserInfo.EMAIL);
                                                PreferenceCenter.getInstance().saveSSID(
                                                        ActivityLogin.this, UserInfo.SSID);

                                                if (ResponseLoginInfo.SECRETKEYPAST
                                                        .equals(loginInfo.SecretKeyState)
                                                        || ResponseLoginInfo.SECRETKEYNOSERCH
                                                                .equals(loginInfo.SecretKeyState)) {
                                                    deleteCertificate();
                                                    loginTo();
                                                } else if (UserInfo.MOBILE != null
                                                        && !UserInfo.MOBILE.equals("")) {
                                                    getCertificate();
                                                } else {
                                                    deleteCertificate();
                                                    loginTo();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Unlike the loginUpdata version, this one neither clears
                                    // editExtraCode nor requests a new check-code image.
                                    @Override
                                    public void handleErrorData(String errorMsg) {
                                        if (checkLock != null) {
                                            if (checkLock.equals("enter")) {
                                                initView();
                                                initData();
                                            }
                                        }
                                        if (pwdEdt != null) {
                                            pwdEdt.setText("");
                                        }
                                        showDialog(errorMsg);
                                        EventReporter.onEvent(ActivityLogin.this, "login_failed");
                                    }

                                    @Override
                                    public void handleErrorData(String errorMsg,
                                            String errorCode) {
                                        if (checkLock != null) {
                                            if (checkLock.equals("enter")) {
                                                initView();
                                                initData();
                                            }
                                        }
                                        // Same counting rule as in loginUpdata, keyed by strEmail,
                                        // which accLogin set to the account it sent.
                                        if (!"999_1034".equals(errorCode)) {
                                            if (pwdEdt != null) {
                                                pwdEdt.setText("");
                                            }
                                            if (passwordTryCount.get(strEmail) == null) {
                                                passwordTryCount.put(strEmail, 1);
                                            } else {
                                                passwordTryCount.put(strEmail,
                                                        passwordTryCount.get(strEmail) + 1);
                                            }
                                            if (passwordTryCount.get(strEmail) == 3) {
                                                if (extracodeLayout != null) {
                                                    extracodeLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        if (editExtraCode != null) {
                                            editExtraCode.setText("");
                                        }
                                        // For this code, the confirm button hides the password
                                        // layout and shows the SMS layout. The cancel button does
                                        // nothing, and no failure event is reported.
                                        if ("499_1007".equals(errorCode)) {
                                            Common.showWithoutTitleDialog(
                                                    mContext,
                                                    "您尚未设置密码，请选择短信登录",
                                                    "确定",
                                                    "取消",
                                                    Gravity.CENTER,
                                                    false,
                                                    new HandleDialogData() {

                                                        @Override
                                                        public void handle() {
                                                            pwdLoginLayout
                                                                    .setVisibility(View.GONE);
                                                            codeLoginLayout
                                                                    .setVisibility(View.VISIBLE);
                                                        }
                                                    }, new HandleDialogData() {

                                                        @Override
                                                        public void handle() {

                                                        }
                                                    });
                                        } else {
                                            showDialog(errorMsg);
                                            EventReporter
                                                    .onEvent(ActivityLogin.this, "login_failed");
                                        }
                                    }
                                };

    /**
     * Shows a dialog, which the back key cannot cancel, asking for a login password after an SMS
     * login. It sends that password with the SMS phone number through accLogin, so the reply
     * arrives at loginAccUpdata. The password must have at least 6 characters and pass
     * Common.validatePassword. Only the cancel button dismisses the dialog, and it also clears
     * HASLOGIN.
     */
    final void showPwdDialog(final Context context, final ICallBack back) {
        final Dialog dialog = Common.getDialog(context);
        dialog.setContentView(R.layout.pwd_layout);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final EditText text = (EditText) dialog.findViewById(R.id.settingPwd);
        dialog.setCancelable(false);
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // context is cast to BasicActivity to call showToast, so callers must pass a
                // BasicActivity. Both calls in this class pass this screen.
                if (text.getText().toString().length() < 6) {
                    ((BasicActivity) context).showToast("请输入6位以上登陆密码");
                } else if (!Common.validatePassword(text.getText().toString())) {
                    ((BasicActivity) context).showToast("密码为6-20位字母或数字");
                } else {
                    accLogin(phoneNumber.getText().toString(), text.getText().toString());
                }
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UserInfo.HASLOGIN = false;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the destination saved by sendActivitySkipData, checking the plan intent's extras in
     * this order. A non-empty bizCode opens ComBizAppManager and finishes the caller. A
     * currentTabId switches the ContentTab tab without starting anything. A non-empty http extra
     * starts the plan class with it. Otherwise the plan class starts, behind a permission check
     * when needActiveOrReal is true. With no plan intent or no extras, the plan class or
     * ContentTab starts. Both fields are cleared at the end, whichever branch ran. Example:
     * bizCode "" with currentTabId 2 skips the first branch and selects tab 2.
     */
    public static void skipToActivity(final Activity activity) {
        if (mPlanIntent != null && mPlanIntent.getExtras() != null) {
            String _bizCode = mPlanIntent.getStringExtra("bizCode");

            if (mPlanIntent.getExtras().containsKey("bizCode") && !TextUtils.isEmpty(_bizCode)) {
                Intent _intent = new Intent(activity, ComBizAppManager.class);
                _intent.putExtra("BizCode", _bizCode);
                activity.startActivity(_intent);
                activity.finish();
            } else if (mPlanIntent.getExtras().containsKey("currentTabId")) {
                int tabId = mPlanIntent.getIntExtra("currentTabId", 0);
                // tabHost is a static field of ContentTab. When it is null, the tab id is dropped
                // and nothing else happens.
                if (ContentTab.tabHost != null) {
                    ContentTab.tabHost.setCurrentTab(tabId);
                }
            } else if (mPlanActivity != null && mPlanIntent.getExtras().containsKey("http")
                    && !TextUtils.isEmpty(mPlanIntent.getStringExtra("http"))) {
                Intent _intent = new Intent(activity, mPlanActivity);
                _intent.putExtra("http", mPlanIntent.getStringExtra("http"));
                activity.startActivity(_intent);
            } else if (mPlanActivity != null) {
                if (mPlanIntent.getExtras().getBoolean("needActiveOrReal", false)) {
                    // The permission check gets the string 4 as given. The plan class starts only
                    // from handleSuccess, and cancel does nothing.
                    ComBizAppPermission.skipToCheckPermission(activity,
                            "4", new IBizAppPermissionCallback() {
                                @Override
                                public void handleSuccess() {
                                    Intent _intent = new Intent(activity, mPlanActivity);
                                    activity.startActivity(_intent);
                                }

                                @Override
                                public void handleCancel() {
                                }
                            });
                } else {
                    Intent _intent = new Intent(activity, mPlanActivity);
                    activity.startActivity(_intent);
                }
            }
        } else if (mPlanActivity != null) {
            Intent _intent = new Intent(activity, mPlanActivity);
            activity.startActivity(_intent);
        } else {
            activity.startActivity(new Intent(activity, ContentTab.class));
        }
        // Clearing both fields means the next login without a new sendActivitySkipData call opens
        // ContentTab.
        mPlanIntent = null;
        mPlanActivity = null;
    }

    /** 获取账号登录验证码 */
    public void getVerificationCode() {
        // Fetches a new check-code image only while the row is visible, or before initView while
        // the row field is still null; otherwise it returns without sending anything. The reply
        // reaches extraUpdateData through extracodeallBack.
        if ((extracodeLayout == null) || (extracodeLayout.getVisibility() == View.VISIBLE)) {
            InfoTask extraCodeTask = new InfoTask(this, false, extracodeallBack, false);
            extraCodeTask.execute(new IGetInfo() {
                public String getFunctionTag() {
                    return UmsConstant.FunctionTagTable.LOGIN_EXTRA_CODE.getFunctionTag();
                }

                public String[] getInfo() {
                    // The request body is a JSON string containing only pVer 2.0. Null is returned
                    // only if building that string throws.
                    JSONObject infoObj = new JSONObject();
                    try {
                        infoObj.put("pVer", "2.0");
                        return new String[] { infoObj.toString() };
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Asks the server to send an SMS code to the number in the phone field. extraSmsUpdateData
     * then starts the button's countdown based on the reply's errCode.
     */
    public void getSmsVerificationCode() {
        InfoTask extraCodeTask = new InfoTask(this, false, extraSmscodeallBack, true);
        IGetInfo e = new IGetInfo() {
            public String getFunctionTag() {
                return UmsConstant.FunctionTagTable.MESSAGE_AUTHCODE.getFunctionTag();
            }

            public String[] getInfo() {
                JSONObject infoObj = new JSONObject();
                try {
                    infoObj.put("pVer", "2.0").put("mobileNo",
                            phoneNumber.getText().toString());
                    return new String[] { infoObj.toString() };
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return null;
            }
        };

        extraCodeTask.execute(e);
    }

    ICallBack  extracodeallBack     = new ICallBack() {

                                        @Override
                                        public void handleData(byte[] b) {
                                            handleResponse(b, extraUpdateData);
                                        }

                                    };

    /**
     * Decodes the check-code reply: UTF-8 JSON whose code field holds the image. That field is
     * turned into bytes by CryptoFacade.decodeString and then into a Bitmap, which becomes the
     * extracode button background. The button text is cleared so only the image shows. An empty
     * code shows a toast and leaves the old image in place.
     */
    IUpdateData extraUpdateData = new IUpdateData() {
                                    @Override
                                    public void updateUi(Object obj) {
                                        byte[] content = ByteUtils
                                                .readLengthPrefixed((ByteBuffer) obj);
                                        String text = null;
                                        try {
                                            text = new String(content, "UTF-8");
                                        } catch (UnsupportedEncodingException e1) {
                                            e1.printStackTrace();
                                        }
                                        JSONObject resultObj = null;
                                        try {
                                            resultObj = new JSONObject(text);
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        // The value is kept in extraCodeString, which the SMS
                                        // reply also writes.
                                        extraCodeString = JsonHelper.getHtmlText(resultObj,
                                                "code");
                                        if (Common.isNullOrEmpty(extraCodeString)) {
                                            showToast("获取校验码失败");
                                        } else {
                                            byte[] bitmapArray;
                                            bitmapArray = CryptoFacade.decodeString(extraCodeString);
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(
                                                    bitmapArray, 0, bitmapArray.length);
                                            if (extracode != null) {
                                                extracode.setText("");
                                                extracode.setBackgroundDrawable(new BitmapDrawable(
                                                        bitmap));
                                            }
                                        }
                                    }

                                    @Override
                                    public void handleErrorData(String errorMsg) {
                                        showDialog(errorMsg);
                                    }
                                };

    ICallBack extraSmscodeallBack   = new ICallBack() {
                                        @Override
                                        public void handleData(byte[] b) {
                                            handleResponse(b, extraSmsUpdateData);
                                        }

                                    };
    /**
     * Reads errCode from the SMS-request reply. A value of 0000 starts the countdown with
     * Common.second and asks the user to check messages. Any other value, or none, starts it with
     * Common.secondzero and reports failure. The error path also uses Common.secondzero.
     */
    IUpdateData extraSmsUpdateData  = new IUpdateData() {
                                        @Override
                                        public void updateUi(Object obj) {
                                            byte[] content = ByteUtils
                                                    .readLengthPrefixed((ByteBuffer) obj);
                                            String text = null;
                                            try {
                                                text = new String(content, "UTF-8");
                                            } catch (UnsupportedEncodingException e1) {
                                                e1.printStackTrace();
                                            }
                                            JSONObject resultObj = null;
                                            try {
                                                resultObj = new JSONObject(text);
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }
                                            extraCodeString = JsonHelper.getHtmlText(resultObj,
                                                    "errCode");
                                            if (!Common.isNullOrEmpty(extraCodeString)
                                                    && extraCodeString.equals("0000")) {
                                                getSmsCode.startCountdown(ActivityLogin.this,
                                                        Common.second, smsCode);
                                                showToast("请注意查收短信验证码");
                                            } else {
                                                getSmsCode.startCountdown(ActivityLogin.this,
                                                        Common.secondzero, smsCode);
                                                showToast("获取校验码失败");
                                            }
                                        }

                                        @Override
                                        public void handleErrorData(String errorMsg) {
                                            getSmsCode.startCountdown(ActivityLogin.this, Common.secondzero,
                                                    smsCode);
                                            showDialog(errorMsg);
                                        }
                                    };

    /**
     * Sends a user-and-password login from the email-or-phone form; checkConfig calls it after
     * validation. The password is RSA-encrypted with the N_LANBERIX and E_LANBERIX constants and
     * encoded by CryptoFacade.encodeString into encryPassword, which savePassword later stores.
     * The check code is added only while its row is visible, and the reply goes to loginUpdata.
     */
    public void login() {
        String imsi = UserInfo.getImsiStr(this);
        String imei = UserInfo.getImeiStr(this);

        // An empty UserInfo.SSID is looked up by account and IMSI, with an empty string when no
        // IMSI is available. A null result is sent as an empty ssid below.
        if (Common.isNullOrEmpty(UserInfo.SSID)) {
            if (imsi != null) {
                UserInfo.SSID = DatabaseUtil.querySsidByEmail(this, strEmail, imsi);
            } else {
                UserInfo.SSID = DatabaseUtil.querySsidByEmail(this, strEmail, "");
            }
        }

        // The account is read again here and trimmed, and the request and failure counting use
        // this value.
        strEmail = editEMail.getText().toString().trim();
        RequestLoginInfo request = new RequestLoginInfo();
        request.ssid = (UserInfo.SSID == null ? "" : UserInfo.SSID);
        request.eMail = strEmail;
        request.loginTag = request.USER_PWD_LOGIN;
        try {
            encryPassword = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt(strPassword
                    .getBytes("UTF-8"), ConstantDefine.N_LANBERIX,
                    ConstantDefine.E_LANBERIX));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.password = encryPassword;
        request.IMEI = imei;
        request.IMSI = imsi;
        // The check code is sent only while its row is visible; with the row hidden, the request
        // carries none.
        if (extracodeLayout.getVisibility() == View.VISIBLE) {
            request.extraCode = editExtraCode.getText().toString();
        }
        request.version = ConfigInfo.versionDisplay;
        InfoTask task = new InfoTask(this, false, iLogin, true);
        task.execute(request);
    }

    /**
     * Validates the SMS form in order, showing a toast for the first failure: phone length at
     * least 11, code exactly 6 characters after trimming, agreement box ticked. It then sends an
     * SMS login with the phone number as both eMail and mobileNo, and the reply goes to
     * loginSmsUpdata.
     */
    private void smsCodeLogin() {
        if (phoneNumber.getText().toString().length() < 11) {
            showToast("请输入手机11位号");
        } else if (smsCode.getText().toString().trim().length() != 6) {
            showToast(R.string.mycard_input_verifycode_formError_prompt);
        } else if (!checkBox.isChecked()) {
            showToast("请同意使用协议");
        } else {
            // strEmail becomes the trimmed phone number, which the SSID lookup and the request
            // below both use.
            strEmail = phoneNumber.getText().toString().trim();
            String imsi = UserInfo.getImsiStr(this);
            String imei = UserInfo.getImeiStr(this);
            // Same SSID lookup as in login.
            if (Common.isNullOrEmpty(UserInfo.SSID)) {
                if (imsi != null) {
                    UserInfo.SSID = DatabaseUtil.querySsidByEmail(this, strEmail, imsi);
                } else {
                    UserInfo.SSID = DatabaseUtil.querySsidByEmail(this, strEmail, "");
                }
            }
            RequestSmsLoginInfo request = new RequestSmsLoginInfo();
            request.ssid = (UserInfo.SSID == null ? "" : UserInfo.SSID);
            request.eMail = strEmail;
            request.loginTag = request.SMS_LOGIN;
            request.IMEI = imei;
            request.IMSI = imsi;
            request.version = ConfigInfo.versionDisplay;
            request.mobileNo = request.eMail;
            request.authCode = smsCode.getText().toString();

            InfoTask task = new InfoTask(this, false, iSmsLogin, true);
            task.execute(request);
        }
    }

    ICallBack iSmsLogin = new ICallBack() {

        @Override
        public void handleData(byte[] b) {
            handleResponse(b, loginSmsUpdata);
        }

    };
    /**
     * Handles the SMS login reply. Unlike the password callbacks, it neither saves the password
     * nor calls loginTo directly. It picks a next step from pinFlag, the key state and
     * Common.checkVARealNameAuth(): the password dialog leading to accLogin, ActivitySettingPwd
     * under SETTING_PWD, or noPwdLoginTo. Its error handlers do not count failures or refresh the
     * check code.
     */
    IUpdateData loginSmsUpdata = new IUpdateData2() {
                                    @Override
                                    public void updateUi(Object obj) {
                                        try {
                                            if (obj != null) {
                                                byte[] content = ByteUtils
                                                        .readLengthPrefixed((ByteBuffer) obj);
                                                String text = null;
                                                try {
                                                    text = new String(content, "UTF-8");
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                                ResponseLoginInfo loginInfo = UserResponseParser
                                                        .parseLoginInfo(text);
                                                if (loginInfo != null) {
                                                    EventReporter.setUserName(ActivityLogin.this,
                                                            loginInfo.userName);
                                                    EventReporter.onEvent(ActivityLogin.this,
                                                            "login_success");
                                                    UserInfo.setLoginStatus(true);
                                                    ActivityHome.needAutoLogin = false;
                                                    ActivityHome.isAutoLogining = false;
                                                    if (WelcomActivity.isFromNotificationLaunchApp) {
                                                        ActivityHome.isNotificationLaunchAppOK = true;
                                                    }
                                                } else {
                                                    handleErrorData("登录失败!");
                                                    editExtraCode.setText("");
                                                    Common.cancelLoading();
                                                    return;
                                                }
                                                // pinFlag from the reply replaces UserInfo.PINFLAG.
                                                // The branches below and toSetGesture read it.
                                                UserInfo.PINFLAG = loginInfo.pinFlag;
                                                new StringBuilder("UserInfo.PINFLAG")
                                                        .append(UserInfo.PINFLAG);
                                                Common.cancelLoading();
                                                // Kept for onActivityResult, which passes it to
                                                // noPwdLoginTo once ActivitySettingPwd returns OK.
                                                mLoginInfo = loginInfo;
                                                UserInfo.IDENTITYVALIDSTAT = loginInfo.identityValidStat;
                                                // With an expired or missing key, the real-name
                                                // check comes first, and if it fails the login ends
                                                // through noPwdLoginTo whatever pinFlag is. With a
                                                // usable key, a pinFlag of 1 always shows the
                                                // password dialog. Example: pinFlag 1 with a failing
                                                // check gives noPwdLoginTo for an expired key but
                                                // the dialog for a usable one.
                                                if (ResponseLoginInfo.SECRETKEYPAST
                                                        .equals(loginInfo.SecretKeyState)
                                                        || ResponseLoginInfo.SECRETKEYNOSERCH
                                                                .equals(loginInfo.SecretKeyState)) {
                                                    // 密钥已失效或不存在密钥
                                                    if (Common.checkVARealNameAuth()) {
                                                        if (UserInfo.PINFLAG.equals("1")) {
                                                            showPwdDialog(ActivityLogin.this,
                                                                    iAccLogin);
                                                        } else {
                                                            Intent intent = new Intent(mContext,
                                                                    ActivitySettingPwd.class);
                                                            startActivityForResult(intent,
                                                                    SETTING_PWD);
                                                        }
                                                    } else {
                                                        noPwdLoginTo(loginInfo, 0);
                                                    }
                                                } else {
                                                    // 密钥 正常使用
                                                    if (mLoginInfo.mobile != null
                                                            && !mLoginInfo.mobile.equals("")) {
                                                        if (UserInfo.PINFLAG.equals("1")) {
                                                            showPwdDialog(ActivityLogin.this,
                                                                    iAccLogin);
                                                        } else {
                                                            if (Common.checkVARealNameAuth()) {
                                                                Intent intent = new Intent(mContext,
                                                                        ActivitySettingPwd.class);
                                                                startActivityForResult(intent,
                                                                        SETTING_PWD);
                                                            } else {
                                                                noPwdLoginTo(loginInfo, 0);
                                                            }
                                                        }
                                                    } else {
                                                        if (UserInfo.PINFLAG.equals("1")) {
                                                            showPwdDialog(ActivityLogin.this,
                                                                    iAccLogin);
                                                        } else {
                                                            if (Common.checkVARealNameAuth()) {
                                                                Intent intent = new Intent(mContext,
                                                                        ActivitySettingPwd.class);
                                                                startActivityForResult(intent,
                                                                        SETTING_PWD);
                                                            } else {
                                                                noPwdLoginTo(loginInfo, 0);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                EventReporter.onEvent(ActivityLogin.this, "login_failed");
                                                new AlertDialog.Builder(ActivityLogin.this)
                                                        .setIcon(
                                                                android.R.drawable.ic_dialog_alert)
                                                        .setTitle("提示")
                                                        .setMessage("登录失败，请重试！")
                                                        .setPositiveButton("确定",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        // Dismissing the alert only clears the check code;
                                                                        // no new image is requested.
                                                                        editExtraCode.setText("");
                                                                    }
                                                                }).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void handleErrorData(String errorMsg) {
                                        if (checkLock != null) {
                                            if (checkLock.equals("enter")) {
                                                initView();
                                                initData();
                                            }
                                        }
                                        if (editPassword != null) {
                                            editPassword.setText("");
                                        }
                                        if (editExtraCode != null) {
                                            editExtraCode.setText("");
                                        }
                                        showDialog(errorMsg);
                                        EventReporter.onEvent(ActivityLogin.this, "login_failed");
                                    }

                                    @Override
                                    public void handleErrorData(String errorMsg,
                                            String errorCode) {
                                        if (checkLock != null) {
                                            if (checkLock.equals("enter")) {
                                                initView();
                                                initData();
                                            }
                                        }
                                        showDialog(errorMsg);
                                        EventReporter.onEvent(ActivityLogin.this, "login_failed");

                                    }
                                };

    @Override
    public void onResume() {
        super.onResume();
    }

    /** 设置手势密码 **/
    private void toSetGesture() {
        // When PINFLAG is not 1, it skips gesture setup, opens ContentTab and finishes. Otherwise
        // it clears isFinish so finishActivity leaves this screen open, resets the pattern held by
        // LockPatternPrefs, and opens LockPatternActivity in create mode. The result is handled
        // under REQ_CREATE_PATTERN.
        if (!UserInfo.PINFLAG.equals("1")) {
            startActivity(new Intent(this, ContentTab.class));
            finish();
            return;
        }
        isFinish = false;
        final Activity tempActivity = this;
        LockPatternPrefs.Store.resetPattern(tempActivity.getApplicationContext());
        Intent intent = new Intent("LockPatternActivity.create_pattern", null,
                tempActivity.getApplicationContext(), LockPatternActivity.class);
        // Tells the pattern screen which screen opened it. The value is the plain class name
        // string.
        intent.putExtra("LockPatternActivity.activity_from_flag", "ActivityLogin");
        Log.d("LockPattern Control",
                "ActivityLogin toSetGesture startActivityForResult LockPatternActivity.ACTION_CREATE_PATTERN");
        startActivityForResult(intent, REQ_CREATE_PATTERN);
    }

    /**
     * Sends a password login for the given account and password; the password layout and the
     * post-SMS dialog both use it, and the reply goes to loginAccUpdata. It repeats the SSID
     * lookup and RSA encryption of login. It blocks only when the check-code row is visible and
     * fewer than 4 characters were typed. Example: a visible row with 123 typed shows a toast and
     * sends nothing, while 1234 or more is sent as given.
     */
    public void accLogin(String email, String password) {
        if ((extracodeLayout.getVisibility() == View.VISIBLE)
                && (editExtraCode.getText().toString().length() < 4)) {
            showToast("请输入4位验证码");
        } else {
            // strEmail takes the given account, so failure counting in loginAccUpdata uses it.
            strEmail = email;
            String imsi = UserInfo.getImsiStr(this);
            String imei = UserInfo.getImeiStr(this);
            if (Common.isNullOrEmpty(UserInfo.SSID)) {
                if (imsi != null) {
                    UserInfo.SSID = DatabaseUtil.querySsidByEmail(this, strEmail, imsi);
                } else {
                    UserInfo.SSID = DatabaseUtil.querySsidByEmail(this, strEmail, "");
                }
            }
            RequestLoginInfo request = new RequestLoginInfo();
            request.ssid = (UserInfo.SSID == null ? "" : UserInfo.SSID);
            request.eMail = strEmail;
            request.loginTag = request.USER_PWD_LOGIN;
            try {
                encryPassword = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt(password
                        .getBytes("UTF-8"), ConstantDefine.N_LANBERIX,
                        ConstantDefine.E_LANBERIX));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (extracodeLayout.getVisibility() == View.VISIBLE) {
                request.extraCode = editExtraCode.getText().toString();
            }
            request.password = encryPassword;
            request.IMEI = imei;
            request.IMSI = imsi;
            request.version = ConfigInfo.versionDisplay;
            InfoTask task = new InfoTask(this, false, iAccLogin, true);
            task.execute(request);
        }
    }

    /**
     * When a user email is known, it broadcasts that email with the gesture hash stored for
     * UserInfo.SSID, limited to this app's package, before the base class tears down. With no
     * email, nothing is sent.
     */
    @Override
    public void onDestroy() {
        if (!TextUtils.isEmpty(UserInfo.EMAIL)) {
            Intent sendIntent = new Intent("CHANGE_ACCOUNT");
            sendIntent.putExtra("account", UserInfo.EMAIL);
            sendIntent.putExtra("LockPatternActivity.pattern_gesture_pwd",
                    DatabaseUtil.queryGuestureBySsid(this, UserInfo.SSID));
            sendIntent.setPackage(getPackageName());
            Log.d("LockPattern Control",
                    "ActivityLogin onDestroy sendBroadcast LockPatternActivity.CHANGE_ACCOUNT");
            sendBroadcast(sendIntent);
        }
        super.onDestroy();
    }
}
