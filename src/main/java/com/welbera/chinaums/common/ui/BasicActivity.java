/*
 * Shared FragmentActivity base that sets up the window, orientation, analytics and one-at-a-time
 * prompts, and holds the gesture-lock and session rules used across screens. onStop records when
 * the app leaves the foreground and onStart compares that time, so a stay away of six or more
 * whole minutes, or a switched-off screen, opens LockPatternActivity; its result returns through
 * onActivityResult and may start autoLogin when the last server reply is over thirty minutes old.
 * handleResponse parses the header of binary server replies, stamps the session time and hands the
 * rest to an IUpdateData, while parseEncryptedJson decrypts and signature-checks a JSON body. The
 * payment helpers turn server permission codes into local choice codes, then into display labels,
 * and showPayView opens the matching payment screen from the bundle stored by showNewPayView. Much
 * of the state lives in static fields here and in UserInfo, so it is shared by all open
 * activities.
 */
package com.welbera.chinaums.common.ui;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welbera.digest.DigestUtil;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.UrlUtil;

import com.analytics.agent.EventReporter;
import com.chinaums.activity.ActivityPay;
import com.chinaums.android.lockpattern.LockPatternActivity;
import com.chinaums.android.lockpattern.util.LockPatternSettings;
import com.chinaums.mpos.BoxSwipeActivity;
import com.chinaums.mpos.MposHelper;
import com.chinaums.open.ui.DynamicBizActivity;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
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
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.task.RsaInfoTask;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.ActivityBoxPay;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.SystemBarTintManager;
import com.welbera.chinaums.user.request.RequestGetOrderInfo;
import com.welbera.chinaums.user.request.RequestLoginInfo;
import com.welbera.chinaums.user.request.RequestReportKey;
import com.welbera.chinaums.user.request.RequestSecretKey;
import com.welbera.chinaums.user.response.ResponseLoginInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicActivity extends FragmentActivity {

    private static final String TAG = "BasicActivity";

    /**
     * Broadcast action sent by loginTo when an automatic login completes, so listeners can carry
     * on with work that waited for it.
     */
    public static final String ACTION_DEAL_AFTER_AUTOLOGIN = "com.lanberix.chinaums.home.dealAfterAutoLogin";
    /**
     * Used two ways: multiplied by 60 * 10 it gives the 1,800,000 ms (30 minute) session limit
     * checked after an unlock, and it is put as the "from" extra when skipToActivityLogin is
     * called without needBackHome.
     */
    public static final int TIMEOUT_LOGIN = 3000;
    protected static Button findBtn;
    protected ImageView homeBtn;

    /**
     * 是否退出程序
     */
    public static boolean isExitApp = false;

    public Context mContext;

    public static final String PUBLIC_ERRORCODE_OK = "0000";
    public static final String PUBLIC_QRCODE_URL_PREFIX_PRD = "https://mpos.example/payweb/barCode?";// 生产环境
    public static final String PUBLIC_QRCODE_URL_PREFIX_TEST = "http://203.0.113.10/payweb/barCode?";// 测试环境

    /**
     * APP进入后台标志
     */
    public static boolean isRunBackground = false;

    /**
     * 对于APP进入后台可以不进入手势密码校验的Activity标志
     */
    public static boolean isCanBackground = true;
    /**
     * 是否有弹出框正在显示
     */
    public boolean isShowDialog = false;

    /**
     * 显示提示框，已有弹出框显示时不再显示
     *
     * @param args
     */
    public void showDialog(String args) {
        // Shows one confirm-button prompt at a time: the isShowDialog flag stops a second dialog
        // while one is up, and mContext must be an Activity that is not finishing, otherwise the
        // call only logs.
        de.akquinet.android.androlog.Log
                .d("showDialog():" + args);

        if (isShowDialog) {
            de.akquinet.android.androlog.Log
                    .e("showDialog(): isShowDialog is true");// 当前一个正在显示,则不用再显示,直接返回
            return;
        }

        if (!(mContext instanceof Activity)) {
            de.akquinet.android.androlog.Log.e("showDialog(): Error mContext is not activity!!!");
        } else if (((Activity) mContext).isFinishing()) {
            de.akquinet.android.androlog.Log.e("showDialog(): Error mContext not foucus."
                    + mContext);
        } else {
            // The flag is raised before showing; in this class it is lowered again only when the
            // call throws and in onDestroy, and DialogDismissHandler receives the dismissal.
            isShowDialog = true;
            try {
                Common.showSingleBtnDialog(mContext, mContext.getResources()
                                .getString(R.string.prompt), args,
                        mContext.getResources().getString(R.string.confirm),
                        Gravity.CENTER, true, new DialogDismissHandler(this));
            } catch (Exception e) {
                // Lowered again so that one failed attempt does not block every later prompt on
                // this activity.
                isShowDialog = false;

                e.printStackTrace();
            }
        }
    }

    /**
     * Same guard and context checks as showDialog(String), but the caller's HandleDialogData
     * receives the button result instead of a DialogDismissHandler.
     */
    public void showDialog(String message, HandleDialogData handleDialogData) {
        de.akquinet.android.androlog.Log
                .d("showDialog():" + message);

        if (isShowDialog) {
            de.akquinet.android.androlog.Log
                    .e("showDialog(): isShowDialog is true");
            return;
        }

        if (!(mContext instanceof Activity)) {
            de.akquinet.android.androlog.Log.e("showDialog(): Error mContext is not activity!!!");
        } else if (((Activity) mContext).isFinishing()) {
            de.akquinet.android.androlog.Log.e("showDialog(): Error mContext not foucus." + mContext);
        } else {
            isShowDialog = true;
            try {
                Common.showSingleBtnDialog(mContext, mContext.getResources()
                                .getString(R.string.prompt), message,
                        mContext.getResources().getString(R.string.confirm),
                        Gravity.CENTER, true, handleDialogData);
            } catch (Exception e) {
                isShowDialog = false;
                e.printStackTrace();
            }
        }
    }



    // 是否强制切换回首页
    public static boolean mBackHome = false;

    /**
     * getReportKey passes false as the RsaInfoTask loading flag only when this equals "enter";
     * null or any other value passes true.
     */
    public String checkLock = null;
    public boolean isActivityLogin = false;

    /**
     * 是否需要控制输入法
     */
    public static boolean isKeepOriginal = false;

    /**
     * 是否设置状态栏及导航栏颜色
     */
    protected boolean isNeedTint = true;

    /**
     * Set by getTrack to the encoded form of the last hex track it converted; static, so every
     * activity sees the same value.
     */
    public static String mTrack = null;
    public static String mCardNo = null;

    /**
     * Message type of the last reply parsed by handleResponse; being static, the latest value is
     * visible from any activity.
     */
    public static String mTagResult = "";



    /**
     * Raised by checkPrivateKey when it first sends the secret-key request; while it stays true,
     * checkPrivateKey in any activity returns true without sending another.
     */
    public static boolean isGetPrivateKey = false;


    /**
     * 银行卡号支付
     * 1-1 表示贷记卡，1-2 表示借记卡，1 表示包含贷记卡和借记卡
     */
    public static final String AUTH_CHOICE = "1";
    /**
     * Choice codes produced by getPayTypeList: the bare number stands for both card kinds and the
     * "-1"/"-2" suffixes for one kind, and getPayList maps all three to the same label.
     */
    public static final String CREDIT_CHOICE = "1-1";
    public static final String DEBIT_CHOICE = "1-2";
    /**
     * Private labels are the values getPayList shows for the choice codes; several codes share one
     * label.
     */
    private static final String AUTH = "银行卡号支付";
    /**
     * 快捷支付
     */
    public static final String FAST_CHOICE = "2";
    public static final String FAST_CREDIT_CHOICE = "2-1";
    public static final String FAST_DEBIT_CHOICE = "2-2";
    private static final String FAST = "快键支付";
    /**
     * 全民付账户支付
     */
    public static final String LSHARE_CHOICE = "3";
    private static final String LSHARE = "全民付账户支付";
    /**
     * 刷卡支付
     */
    public static final String BOXPAY_CHOICE = "0";
    private static final String BOXPAY = "刷卡支付";
    /**
     * 刷卡查询
     */
    public static final String BOXQUERY_CHOICE = "9";
    private static final String BOXQUERY = "刷卡查询";
    /**
     * 预付卡刷卡查询
     */
    public static final String PAYEDQUERYCARD_CHOICE = "10";
    private static final String PAYEDQUERYCARD = "预付卡刷卡查询";
    /**
     * 预付卡认证查询
     */
    public static final String PAYEDQUERYNOCARD_CHOICE = "11";
    private static final String PAYEDQUERYNOCARD = "预付卡认证查询";
    /**
     * 银行卡支付控件btBox
     */
    public static final String ICCARD_BTBOXPAY_CHOICE = "5";
    /**
     * 2.0 银行卡号支付
     */
    public static final String NEWCARDPAY_CHOICE = "4";
    public static final String NEWCARDPAY_CREDIT_CHOICE = "4-1";
    public static final String NEWCARDPAY_DEBIT_CHOICE = "4-2";
    private static final String NEWAUTH = "新银行卡号支付";
    /**
     *  2.0 快键支付
     */
    public static final String NEWQUICKPAY_CHOICE = "6";
    public static final String NEWQUICKPAY_CREDIT_CHOICE = "6-1";
    public static final String NEWQUICKPAY_DEBIT_CHOICE = "6-2";
    private static final String NEWQUICKPAY = "新快键支付";
    /**
     * 配置化活动-磁条卡刷卡
     */
    public static final String PAYCENTER_SWIPECARD_CHOICE = "21";
    private static final String PAYCENTER_SWIPECARD = "磁条卡刷卡";
    /**
     * 配置化活动-IC卡插卡支付
     */
    public static final String PAYCENTER_ICCARD_CHOICE = "22";
    private static final String PAYCENTER_ICCARD = "IC卡插卡支付";
    /**
     * 配置化活动-账户余额支付
     */
    public static final String PAYCENTER_ACC_CHOICE = "23";
    private static final String PAYCENTER_ACC = "账户余额支付";
    /**
     * 配置化活动-无卡
     */
    public static final String PAYCENTER_CARDNO_CHOICE = "24";
    public static final String PAYCENTER_CARDNO_CREDIT_CHOICE = "24-1";
    public static final String PAYCENTER_CARDNO_DEBIT_CHOICE = "24-2";
    private static final String PAYCENTER_CARDNO = "配置化无卡";
    private static final String PAYCENTER_CARDNO_CREDIT = "配置化无卡信用卡";
    private static final String PAYCENTER_CARDNO_DEBIT = "配置化无卡借记卡";
    /**
     * 配置化活动-快捷
     */
    public static final String PAYCENTER_QUICKPAY_CHOICE = "25";
    public static final String PAYCENTER_QUICKPAY_CREDIT_CHOICE = "25-1";
    public static final String PAYCENTER_QUICKPAY_DEBIT_CHOICE = "25-2";
    private static final String PAYCENTER_QUICKPAY = "配置化快捷";
    private static final String PAYCENTER_QUICKPAY_CREDIT = "配置化快捷信用卡";
    private static final String PAYCENTER_QUICKPAY_DEBIT = "配置化快捷借记卡";

    /**
     * Request code showPayView uses when the bundle names a result listener; 9100 is used when it
     * does not, and 3003 whenever the activity is a DynamicBizActivity.
     */
    private static final int GETPAYRESULT = 9001;

    /**
     * 超级收银台的页面跳转传参
     */
    public static final String CHOOSEPAYTYPE = "choosePayType";
    /**
     * Carries showPayView's result flag, which is true when the first entry of the bundle's data
     * array is empty.
     */
    public static final String IS3RDPAYMENT = "is3rdPayment";

    public static final String QRCODE_TRANSFER_USERCODE = "qrcode_inUserCode";

    public static final int BINDCARD_RESULT = 5001;

    // 判断是否需要隐藏键盘
    public void hiddenInput() {
        // Hides the soft keyboard for the focused view; with no focused view there is no window
        // token to pass, so nothing is done. Any exception is printed and swallowed.
        try {
            if (this.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(this
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上拉刷新标志：0－首页 1－发现富了 2-发现人人省金
    public static final int PULL_DOWN_REFRESH_HOME_FLAG = 0;
    public static final int PULL_DOWN_REFRESH_RICH_FLAG = 1;
    public static final int PULL_DOWN_REFRESH_RRSJ_FLAG = 2;

    /**
     * Request code for the unlock screen started by checkAndSkipToGuesture; its result codes are
     * handled in onActivityResult.
     */
    private static final int REQ_ENTER_PATTERN_BASIC = 10;

    /**
     * Logging is initialised before super.onCreate so it is usable from the first line.
     * checkAppStateWithoutPropmt may call finish(), but setup continues afterwards because
     * finish() does not end this method.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化LogUtil
        de.akquinet.android.androlog.Log.init(
                getApplicationContext());
        super.onCreate(savedInstanceState);

        // Registers the activity with MyApplication, whose exit() is called from the unlock result
        // handling below.
        MyApplication.getInstance(getApplicationContext()).addActivity(this);
        checkAppStateWithoutPropmt();

        // On API 19 and later the status and navigation bars are made translucent; onResume then
        // tints them when isNeedTint is set.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //软键盘始终隐藏
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Obtains the NetManager singleton early; the returned instance is not kept.
        NetManager.getInstance();
        // mContext is the context showDialog and the payment screens use; onResume sets it again.
        mContext = this;
        // the screen size that requests send as riskResolution and adapters size rows by
        cn.welbera.util.AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
        cn.welbera.util.AppConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    //检查app当前的状态
    protected void checkAppState() {
        // Reacts to the shared Common.appState: 0 shows an exit prompt handled by AppExitHandler,
        // 1 closes this screen, and any other value does nothing.
        if (Common.appState == 0) {
            Common.showSingleBtnDialog(
                    this,
                    getResources().getString(R.string.prompt),
                    "程序内部异常，即将退出。",
                    getResources().getString(R.string.confirm),
                    Gravity.CENTER,
                    false,
                    new AppExitHandler(
                            this));
        } else if (Common.appState == 1) {
            finish();
        }
    }

    //检查app当前的状态
    protected void checkAppStateWithoutPropmt() {
        // Stricter than checkAppState: any state other than 2 closes the screen with no prompt.
        if (Common.appState != 2) {
            finish();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * The string resource is resolved before showing, so an unknown id throws from getString.
     */
    public void showToast(int textId) {
        Toast.makeText(this, this.getResources().getString(textId),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tinting relies on the translucent bars requested in onCreate, which use the same API 19
        // threshold.
        if (isNeedTint && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// android 4.4 以上有效
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_title_blue_theme));//状态栏
            tintManager.setNavigationBarTintColor(getResources().getColor(R.color.basic_main_bg));//底部导航栏
        }
        // Analytics sessions are paired: resumed here and paused in onPause.
        com.umeng.analytics.MobclickAgent.onResume(this);
        EventReporter.onResume(this);
        // 固定为竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Requested only when it differs, so a screen already in portrait is not asked again
            // on each resume.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mContext = this;

        // Runs on every resume, so a change to Common.appState made while this screen was hidden
        // takes effect when it returns.
        checkAppState();

        // Screens that set isCanBackground false leave isRunBackground as it is, so a flag raised
        // by checkAndSkipToGuesture survives their resume.
        if (isCanBackground) {
            isRunBackground = false;
        }
        // MyApplication.topActivity is set to the most recently resumed instance.
        MyApplication.topActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        EventReporter.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two request codes are handled: 1 returns from creating a gesture pattern and
        // REQ_ENTER_PATTERN_BASIC from unlocking; other codes reach only super.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:// 创建手势密码返回
                if (resultCode == Activity.RESULT_OK) {
                    String flagStr = null;
                    if (data != null) {
                        flagStr = data
                                .getStringExtra("LockPatternActivity.back_home_flag");
                        de.akquinet.android.androlog.Log.d(
                                "LockPattern Control",
                                "ActivityGetSecretKey onActivityResult RESULT_OK get LockPatternActivity.EXTRA_INTENT_BACK_HOME_FLAG,value:"
                                        + flagStr);
                        String patternStr = data
                                .getStringExtra("LockPatternActivity.pattern_gesture_pwd");
                        de.akquinet.android.androlog.Log.d(
                                "LockPattern Control",
                                "ActivityGetSecretKey onActivityResult RESULT_OK get LockPatternActivity.EXTRA_PATTERN_GESTURE_PWD");
                        try {
                            // Only a digest of the encoded pattern is stored and broadcast; the
                            // raw pattern string is not kept. The switch is set on and both
                            // wrong-attempt counters, database and preferences, are cleared so a
                            // new pattern starts with no failed tries.
                            if (!TextUtils.isEmpty(patternStr)) {
                                String key = CryptoFacade.encodeString(patternStr
                                        .getBytes("UTF-8"));
                                String tmpKey = DigestUtil
                                        .digestString(key);
                                DatabaseUtil.updateGesturePwd(
                                        getApplicationContext(), UserInfo.SSID,
                                        tmpKey);
                                DatabaseUtil.updateGestureSwitch(
                                        getApplicationContext(), UserInfo.SSID,
                                        "on");
                                DatabaseUtil.updateGesturePwdWrongTime(
                                        getApplicationContext(), UserInfo.SSID,
                                        null);
                                PreferenceCenter.getInstance().saveGesturePwdWrongTime(
                                        getApplicationContext(), "");
                                // The CHANGE_ACCOUNT broadcast tells receivers that the account in
                                // UserInfo.EMAIL now has this digest as its gesture value.
                                Intent sendIntent = new Intent(
                                        "CHANGE_ACCOUNT");
                                sendIntent.putExtra("account", UserInfo.EMAIL);
                                // 只返回已经加密过的值
                                sendIntent.putExtra(
                                        "LockPatternActivity.pattern_gesture_pwd",
                                        tmpKey);
                                de.akquinet.android.androlog.Log.d(
                                        "LockPattern Control",
                                        "ActivityGetSecretKey onActivityResult RESULT_OK sendBroadcast LockPatternActivity.CHANGE_ACCOUNT");
                                sendBroadcast(sendIntent);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // The navigation step runs only when the lock screen returned a back-home
                    // flag; without one this activity stays where it is.
                    if (!TextUtils.isEmpty(flagStr)) {
                        // skip_set means no pattern was chosen: the stored gesture is cleared, the
                        // switch set off and the counters reset, but only when the saved SSID has
                        // a database row.
                        if (flagStr
                                .equals("LockPatternActivity.skip_set")) {
                            de.akquinet.android.androlog.Log.d(
                                    "LockPattern Control",
                                    "ActivityGetSecretKey onActivityResult get LockPatternActivity.EXTRA_INTENT_BACK_HOME_FLAG is LockPatternActivity.EXTRA_INTENT_SKIP_SET");
                            String userSsid = PreferenceCenter.getInstance().loadSSID(
                                    BasicActivity.this);
                            if (DatabaseUtil.hasSsid(getApplicationContext(),
                                    userSsid)) {
                                DatabaseUtil.updateGesturePwd(
                                        getApplicationContext(), userSsid, null);
                                de.akquinet.android.androlog.Log.d(
                                        "LockPattern Control",
                                        "ActivityGetSecretKey onActivityResult,is LockPatternActivity.EXTRA_INTENT_SKIP_SET,updateGesturePwd null");
                                DatabaseUtil.updateGestureSwitch(
                                        getApplicationContext(), userSsid, "off");
                                de.akquinet.android.androlog.Log.d(
                                        "LockPattern Control",
                                        "ActivityGetSecretKey onActivityResult,is LockPatternActivity.EXTRA_INTENT_SKIP_SET,updateGestureSwitch off");
                                DatabaseUtil.updateGesturePwdWrongTime(
                                        getApplicationContext(), userSsid, null);
                                de.akquinet.android.androlog.Log.d(
                                        "LockPattern Control",
                                        "ActivityGetSecretKey onActivityResult,is LockPatternActivity.EXTRA_INTENT_SKIP_SET,updateGesturePwdWrongTime null");
                                PreferenceCenter.getInstance().saveGesturePwdWrongTime(
                                        getApplicationContext(), "");
                                de.akquinet.android.androlog.Log.d(
                                        "LockPattern Control",
                                        "ActivityGetSecretKey onActivityResult,is LockPatternActivity.EXTRA_INTENT_SKIP_SET,"
                                                + "saveGesturePwdWrongTime empty");
                            }
                        }
                        // A pending business code from WelcomActivity goes to the tab shell with
                        // CLEAR_TOP; otherwise ActivityLogin decides the next screen and this one
                        // finishes.
                        if (WelcomActivity.mBizCode != null
                                && !TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                            WelcomActivity.isFromNotificationLaunchApp = true;
                            Intent intent = new Intent();
                            intent.setClass(BasicActivity.this, ContentTab.class);
                            intent.setFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            ActivityLogin.skipToActivity(BasicActivity.this);
                            finish();
                        }
                    }
                }
                break;
            case REQ_ENTER_PATTERN_BASIC:
                // Cleared first so the next onStop runs verifyRunBack again, whatever the result
                // turns out to be.
                isRunBackground = false;
                // 做输入手势返回处理
                switch (resultCode) {
                    case 3005:// 解锁成功
                        // Worked value: TIMEOUT_LOGIN * 60 * 10L = 3000 * 600 = 1,800,000 ms since
                        // saveLatestSessionTime last stamped a reply. Past that the unlock
                        // bookkeeping is done and autoLogin sends a fresh login; within it only
                        // the bookkeeping runs.
                        if (System.currentTimeMillis() - PreferenceCenter.getInstance().getValidSessionTime(this
                                .getApplicationContext()) > TIMEOUT_LOGIN * 60 * 10L) {// 会话超过30分钟
                            // 需要重新登录
                            dealAfterUnlock();
                            autoLogin();
                        } else {// 未超时
                            dealAfterUnlock();
                        }
                        break;
                    // The go-to-login and forgot-pattern results are only logged; no state changes
                    // here.
                    case 3003:
                        de.akquinet.android.androlog.Log.d(
                                "LockPattern Control",
                                "BasicActivity onActivityResult REQ_ENTER_PATTERN_BASIC case LockPatternActivity.RESULT_GO_LOGON");
                        break;
                    case 3002:// 忘记手势密码
                        de.akquinet.android.androlog.Log.d(
                                "LockPattern Control",
                                "BasicActivity onActivityResult REQ_ENTER_PATTERN_BASIC case LockPatternActivity.RESULT_FORGOT_PATTERN");
                        break;
                    case 3001:// 手势密码错误次数超限
                        de.akquinet.android.androlog.Log.d(
                                "LockPattern Control",
                                "BasicActivity onActivityResult REQ_ENTER_PATTERN_BASIC case LockPatternActivity.RESULT_FAILED_MORE_MAXTIME");
                        // Too many wrong patterns ends the session: the login flag and session ID
                        // are reset, and the stored password, gesture, switch and counters are
                        // wiped for the saved SSID before the login screen opens with
                        // isMoreFiveWrong.
                        UserInfo.HASLOGIN = false;
                        // Blanked to 32 spaces, the same width as the session ID field that
                        // handleResponse reads from each reply header.
                        UserInfo.SessionID = "                                ";
                        mBackHome = true;
                        String userSsid = PreferenceCenter.getInstance().loadSSID(this);
                        if (DatabaseUtil.hasSsid(getApplicationContext(),
                                userSsid)) {
                            DatabaseUtil.updatePasswordBySsid(
                                    getApplicationContext(), userSsid, null);
                            DatabaseUtil.updateGesturePwd(
                                    getApplicationContext(), userSsid, null);
                            DatabaseUtil.updateGestureSwitch(
                                    getApplicationContext(), userSsid, null);
                            DatabaseUtil.updateGesturePwdWrongTime(
                                    getApplicationContext(), userSsid, null);
                            PreferenceCenter.getInstance().saveGesturePwdWrongTime(
                                    getApplicationContext(), "");
                        }
                        // 需要进入登录页面
                        Intent many = new Intent();
                        many.setClass(BasicActivity.this,
                                ActivityLogin.class);
                        many.putExtra("needBackHome", "backHome");
                        many.putExtra("isMoreFiveWrong", true);
                        startActivity(many);
                        break;
                    case 3004:// 退出
                        de.akquinet.android.androlog.Log.d(
                                "LockPattern Control",
                                "BasicActivity onActivityResult REQ_ENTER_PATTERN_BASIC case LockPatternActivity.RESULT_EXIT");
                        // The retry count returned by the lock screen is saved, and
                        // checkAndSkipToGuesture passes it back next time, so the count carries
                        // over; without data nothing is saved, and the app exits either way.
                        if (data != null) {
                            int retryCount = data
                                    .getIntExtra(
                                            "LockPatternActivity.retry_count",
                                            0);
                            de.akquinet.android.androlog.Log.d(
                                    "LockPattern Control",
                                    "BasicActivity onActivityResult REQ_ENTER_PATTERN_BASIC case LockPatternActivity.RESULT_EXIT,retryCount:"
                                            + retryCount);
                            String exitSsid = PreferenceCenter.getInstance().loadSSID(this);
                            if (DatabaseUtil.hasSsid(getApplicationContext(),
                                    exitSsid)) {
                                DatabaseUtil.updateGesturePwdWrongTime(
                                        getApplicationContext(), exitSsid,
                                        String.valueOf(retryCount));
                            }

                        }
                        // 确认退出
                        MyApplication.getInstance(getApplicationContext()).exit(this);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击手势锁屏验证通过后处理
     */
    private void dealAfterUnlock() {
        // Raises isKeepOriginal and marks the user logged in, then clears the wrong-attempt
        // counters. A business code saved while the lock screen was pending is opened once, after
        // which both markers are reset so it is not opened again.
        isKeepOriginal = true;
        UserInfo.HASLOGIN = true;
        // 存储当前用户的手势错误次数clear
        String userSsid = PreferenceCenter.getInstance().loadSSID(
                BasicActivity.this);
        if (DatabaseUtil
                .hasSsid(getApplicationContext(), userSsid)) {
            DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(),
                    userSsid, null);
            PreferenceCenter.getInstance().saveGesturePwdWrongTime(
                    getApplicationContext(), "");
        }
        if (WelcomActivity.hasGuesturePage) {
            if (WelcomActivity.mBizCode != null
                    && !TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                ComBizAppManager.skipToBizApp(
                        BasicActivity.this, WelcomActivity.mBizCode);
                WelcomActivity.hasGuesturePage = false;
                WelcomActivity.mBizCode = "";
            }
        }
    }

    /**
     * 自动登录
     */
    protected void autoLogin() {
        // Rebuilds a gesture-password login request from saved state: the SSID comes from
        // preferences, falling back to a database lookup by email and IMSI (an empty string when
        // IMSI is null). The stored password is sent only when non-empty, and the reply goes to
        // iBasicLogin.
        String email = PreferenceCenter.getInstance().loadUserEmail(
                BasicActivity.this);
        UserInfo.SSID = PreferenceCenter.getInstance().loadSSID(
                BasicActivity.this);
        String currentImsi = UserInfo.getImsiStr(BasicActivity.this);
        String currentImei = UserInfo.getImeiStr(BasicActivity.this);

        if (Common.isNullOrEmpty(UserInfo.SSID)) {
            UserInfo.SSID = DatabaseUtil.queryByEmail(BasicActivity.this,
                    email, currentImsi != null ? currentImsi : "");
        }
        RequestLoginInfo infoLogin = new RequestLoginInfo();
        // An unknown SSID is sent as an empty string rather than null.
        infoLogin.ssid = UserInfo.SSID == null ? "" : UserInfo.SSID;
        infoLogin.eMail = email;
        infoLogin.loginTag = infoLogin.GESTURES_PWD_LOGIN;
        String pass = null;

        pass = DatabaseUtil.queryPassBySsid(
                BasicActivity.this, UserInfo.SSID);

        if (pass != null && pass.length() != 0) {
            infoLogin.password = pass;
        }
        infoLogin.IMEI = currentImei;
        infoLogin.IMSI = currentImsi;
        infoLogin.version = ConfigInfo.versionDisplay;
        new InfoTask(BasicActivity.this, false, iBasicLogin,
                false).execute(infoLogin);
    }

    @Override
    protected void onStart() {
        // Reads and immediately zeroes the background timestamp, so each stay in the background
        // leads to at most one check from here. Whole minutes are compared: 5 min 59 s gives 5 and
        // does not trigger, 6 min gives 6 and does; a stored 0 means no time was recorded.
        super.onStart();
        long now = System.currentTimeMillis();
        long lastTime = PreferenceCenter.getInstance().getInBackgroundTime(
                getApplicationContext());
        PreferenceCenter.getInstance().saveInBackgroundTime(
                getApplicationContext(), 0);

        // 后台停留超过5分钟需校验手势密码
        if (lastTime > 0
                && (now - lastTime) / (60 * 1000) > 5) {
            checkAndSkipToGuesture();
        }
    }

    @Override
    protected void onStop() {
        // Skipped while isRunBackground is set, which checkAndSkipToGuesture does before launching
        // the lock screen, so covering this screen with it does not start another check.
        super.onStop();
        if (!isRunBackground) {
            verifyRunBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the payment bundle and choice list kept for showPayView and lowers the dialog flag
        // before the framework tears the activity down.
        isShowDialog = false;
        if (mBundle != null) {
            mBundle.clear();
            mBundle = null;
        }
        if (mChoices != null) {
            mChoices = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing when logged out or exiting. A switched-off screen opens the lock screen at
     * once; otherwise, if the app is no longer in the foreground, the current time is saved for
     * onStart to measure the stay.
     */
    public void verifyRunBack() {
        if (!UserInfo.getLoginStatus() || isExitApp) {
            return;
        }

        if (Common.isMobileScreenOff(getApplicationContext())) {
            checkAndSkipToGuesture();
        } else {
            if (!Common.isAppOnForeground(getApplicationContext())) {
                long now = System.currentTimeMillis();
                PreferenceCenter.getInstance().saveInBackgroundTime(getApplicationContext(), now);
            }
        }
    }

    /**
     * 跳转到手势密码页面.
     */
    private void checkAndSkipToGuesture() {
        // Opens the lock screen only when the saved SSID has a gesture value, its switch is
        // exactly "on", and a stored password exists. The wrong-attempt count defaults to "0"; the
        // switch stays empty when the SSID has no row, which blocks the launch.
        char[] gesturePassword = LockPatternSettings.Pattern.get(
                getApplicationContext());
        String lastUser = PreferenceCenter.getInstance().loadUserEmail(BasicActivity.this);

        String userSsid = PreferenceCenter.getInstance().loadSSID(
                BasicActivity.this);
        String gestureLoginInfo = DatabaseUtil.queryPassBySsid(
                getApplicationContext(), userSsid);
        String gesturePwd = DatabaseUtil.queryGuestureBySsid(
                getApplicationContext(), userSsid);
        String wrongTimeStr = DatabaseUtil.queryGuestureWrongTimeBySsid(BasicActivity.this, userSsid);

        if (TextUtils.isEmpty(wrongTimeStr)) {
            wrongTimeStr = "0";
        }
        String gesture_switch_result = "";
        if (DatabaseUtil.hasSsid(getApplicationContext(), userSsid)) {
            gesture_switch_result = DatabaseUtil.queryGuestureSwitchBySsid(getApplicationContext(), userSsid);
        }

        if (!TextUtils.isEmpty(gesturePwd) && !TextUtils.isEmpty(gesture_switch_result)
                && gesture_switch_result.equals("on")) {
            if (!TextUtils.isEmpty(gestureLoginInfo)) {
                de.akquinet.android.androlog.Log.e("verifyRunBack()============>");
                WelcomActivity.hasGuesturePage = true;

                // Raised before launching so the onStop caused by the lock screen skips
                // verifyRunBack; onActivityResult clears it when the result arrives.
                isRunBackground = true;
                isKeepOriginal = false;

                Intent intent = new Intent("LockPatternActivity.compare_pattern", null,
                        getApplicationContext(), LockPatternActivity.class);
                intent.putExtra("LockPatternActivity.pattern", gesturePassword);
                intent.putExtra("LockPatternActivity.pattern_gesture_pwd", gesturePwd);
                // The stored gesture value is a digest made after pattern creation, so the lock
                // screen also receives NetManager's digest type along with it.
                intent.putExtra("LockPatternActivity.pattern_encodetype", NetManager.MESSAGE_DIGEST_TYPE);
                intent.putExtra("LockPatternActivity.pattern_pwd_wrongtime", wrongTimeStr);
                intent.putExtra("LockPatternActivity.user_account",
                        lastUser);
                de.akquinet.android.androlog.Log.d("LockPattern Control",
                        "BasicActivity checkAndSkipToGuesture startActivityForResult LockPatternActivity.ACTION_COMPARE_PATTERN");
                startActivityForResult(intent, REQ_ENTER_PATTERN_BASIC);
            }
        }
    }

    /**
     * Callback objects are built per instance and each holds this activity; iBasicLogin receives
     * the autoLogin reply.
     */
    ICallBack iBasicLogin = new AutoLoginCallback(this);

    IUpdateData basicLoginUpdata = new AutoLoginUpdate(this);

    /**
     * Requests the report key for the current SSID through an RsaInfoTask whose reply goes to
     * reportTask; getCertificate calls this once a private key has loaded.
     */
    final void getReportKey() {
        boolean isLoading = TextUtils.isEmpty(checkLock)
                || !checkLock.equals("enter");
        RsaInfoTask rsaTask = new RsaInfoTask(BasicActivity.this,
                reportTask, isLoading);
        RequestReportKey requestReportKey = new RequestReportKey(
                UserInfo.SSID);
        rsaTask.execute(requestReportKey);
    }

    ICallBack reportTask = new ReportCallback(this);

    IUpdateData reportUi = new ReportUpdate(this);

    /**
     *
     * @param data
     * @param buffer
     * @param errorCode
     * @throws java.io.UnsupportedEncodingException
     */
    private void handleErrors(
            IUpdateData data, ByteBuffer buffer, String errorCode) throws UnsupportedEncodingException {

        // Reads the error body that follows the 48-byte header: a 4-byte length, then that many
        // bytes of UTF-8 text. A session-timeout code logs the user out and shows one re-login
        // dialog, guarded by Common.isAlertDialogShowing so repeated failures do not stack
        // dialogs; other codes go to the callback, with the code as well when it implements
        // IUpdateData2.
        byte[] erroInfoLen = new byte[4];
        buffer.get(erroInfoLen);
        // A length larger than the bytes left makes buffer.get throw, which handleResponse catches
        // and reports as an internal error.
        int len = ByteUtils.bytesToInt(erroInfoLen);
        byte[] msg = new byte[len];
        buffer.get(msg);

        String errInfo = new String(msg, "UTF-8").trim();

        if ("999_1014".equals(errorCode)) {// 会话超时
            UserInfo.setLoginStatus(false);
            if (!Common.isAlertDialogShowing
                    .get()) {
                Common.isAlertDialogShowing
                        .set(true);
                Common.showSingleBtnDialog(
                        BasicActivity.this,
                        getResources().getString(R.string.prompt),
                        "会话超时，请重新登录！",
                        getResources().getString(R.string.confirm),
                        Gravity.CENTER,
                        true,
                        new LoginRedirectHandler(BasicActivity.this));
            }
        } else {
            if (data instanceof IUpdateData2) {
                ((IUpdateData2) data).handleErrorData(Common
                        .getReadableErrorMessage(errInfo), errorCode);
            } else {
                data.handleErrorData(Common.getReadableErrorMessage(errInfo));
            }
        }
    }

    /**
     * Network-down and null replies are reported before any parsing. The header is 8 bytes of
     * version, 8 of message type and 32 of session ID; a type other than "00000000" goes to
     * handleErrors, otherwise the buffer, positioned just after the header, is handed to updateUi.
     */
    public void handleResponse(byte[] response, IUpdateData data) {

        if (!Common.isNetworkConnected(getApplicationContext())) {
            Common.cancelLoading();
            data.handleErrorData(getResources().getString(
                    R.string.network_error));
            return;
        }

        if (response == null) {
            Common.cancelLoading();
            data.handleErrorData("服务器连接错误");
            return;
        }

        // Stamped for every non-null reply, errors included; the unlock path measures its
        // 30-minute limit from this time.
        saveLatestSessionTime();

        String messageType = null;
        byte[] version = new byte[8];
        byte[] messageTypeCode = new byte[8];
        byte[] sessionID = new byte[32];

        try {
            ByteBuffer buffer = ByteBuffer.wrap(response);
            buffer.get(version);
            new String(version, "UTF-8").trim();
            buffer.get(messageTypeCode);
            messageType = new String(messageTypeCode, "UTF-8").trim();
            buffer.get(sessionID);
            // The session ID of each parsed reply overwrites UserInfo.SessionID.
            UserInfo.SessionID = new String(sessionID, "UTF-8")
                    .trim();
            mTagResult = messageType;
            new StringBuilder("handleResponse mTagResult").append(mTagResult);
            if (!messageType.equals("00000000")) {
                Common.cancelLoading();
                handleErrors(data, buffer, messageType);
                return;
            }

            data.updateUi(buffer);

        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder("handle Exception").append(e.getMessage());
            // If parsing failed before the message type was read, messageType is still null and
            // the error text shows that.
            data.handleErrorData("发生内部错误：" + messageType);
            Common.cancelLoading();
        }
    }

    private void saveLatestSessionTime() {
        long now = System.currentTimeMillis();
        de.akquinet.android.androlog.Log.d("saveValidSessionTime==========>" + now);
        PreferenceCenter.getInstance().saveValidSessionTime(getApplicationContext(), now);
    }

    /**
     * Marks the user logged in; when ActivityHome's auto-login flag is up it is lowered and
     * ACTION_DEAL_AFTER_AUTOLOGIN is broadcast. The current email and SSID from UserInfo are then
     * persisted for the next autoLogin.
     */
    public void loginTo() {
        UserInfo.setLoginStatus(true);
        if (ActivityHome.isAutoLogining) {// 自动登录
            ActivityHome.isAutoLogining = false;
            Intent intent = new Intent();
            intent.setAction(BasicActivity.ACTION_DEAL_AFTER_AUTOLOGIN);
            sendBroadcast(intent);
        }
        // 自动登录时记录登录用户的email
        PreferenceCenter.getInstance().saveUserEmail(this,
                UserInfo.EMAIL);

        // 自动登录时记录登录用户的SSID
        PreferenceCenter.getInstance().saveSSID(this, UserInfo.SSID);
    }

    /**
     * 获取私钥
     */
    ICallBack callBack = new PrivateKeyCallback(this);

    /**
     * Pairs with callBack, the PrivateKeyCallback that receives checkPrivateKey's secret-key
     * request.
     */
    IUpdateData updateUi = new PrivateKeyUpdate(this);

    /**
     * 获取密钥
     */
    public boolean getCertificate() {

        // Looks up the certificate stored for the SSID and IMSI. If present it is decoded and
        // loaded as UserInfo.PRIVATE_KEY with KEY_DESEDE_CERT, the report key is fetched and true
        // returned; if absent, or if loading throws IllegalStateException, login simply completes
        // and false is returned.
        String certificate = DatabaseUtil.queryCerBySsid(
                BasicActivity.this, UserInfo.SSID, UserInfo.getImsiStr(BasicActivity.this));

        if (certificate != null && !certificate.equals("")) {
            try {
                UserInfo.PRIVATE_KEY = CryptoFacade.loadPrivateKey(null, CryptoFacade.decodeString(certificate), ConstantDefine.KEY_DESEDE_CERT);
            } catch (IllegalStateException e) {
                // A certificate that no longer decrypts is taken as none.
                loginTo();
                return false;
            }
            getReportKey();

        } else {
            loginTo();
            return false;
        }
        return true;
    }

    /**
     * 刪除密鑰
     */
    public void deleteCertificate() {
        // The stored certificate is cleared only when one exists for the current SSID and IMSI.
        String tmp = DatabaseUtil.queryCerBySsid(BasicActivity.this,
                UserInfo.SSID, UserInfo.getImsiStr(BasicActivity.this));
        if (tmp != null && !"".equals(tmp)) {
            DatabaseUtil.updateCertificate(BasicActivity.this, UserInfo.SSID, null);
        }
    }

    /**
     * Resets the same login state as a lockout, opens the login screen with the back-home flag and
     * records a login_failed analytics event.
     */
    final void dealAfterAutoLoginFail() {
        ActivityHome.isAutoLogining = false;
        mBackHome = true;
        UserInfo.HASLOGIN = false;
        UserInfo.SessionID = "                                ";
        skipToActivityLogin(true);
        // 登录失败
        EventReporter.onEvent(BasicActivity.this, "login_failed");
    }

    /**
     * The two extras are exclusive: needBackHome sends "backHome", otherwise "from" carries
     * TIMEOUT_LOGIN (3000). CLEAR_TOP removes screens stacked above an existing login screen.
     */
    private void skipToActivityLogin(boolean needBackHome) {
        Intent intent = new Intent(mContext,
                ActivityLogin.class);
        if (needBackHome) {
            intent.putExtra("needBackHome", "backHome");
        } else {
            intent.putExtra("from", TIMEOUT_LOGIN);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Unlike backToNewPayHome, no intent flags are added and this activity is the source context.
     */
    public void backToHomeActivity() {
        Intent intent = new Intent(BasicActivity.this, ContentTab.class);
        startActivity(intent);
    }

    /** Back to the tab shell from any context (the callers pass an application context too). */
    public void backToNewPayHome(Context context) {
        Intent intent = new Intent(context, ContentTab.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns the file path column of the first row for a media URI; the cursor from managedQuery
     * is managed by the activity and is not closed here. With no rows, moveToFirst fails and
     * getString throws.
     */
    public String getPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 将十六进制磁道数据转为Base64保存
     *
     * @param track
     */
    public void getTrack(String track) {
        // Hex track text is turned into bytes and encoded by CryptoFacade into the static mTrack.
        // Empty input, or a conversion that throws, leaves the previous mTrack in place.
        if (!TextUtils.isEmpty(track)) {
            try {
                mTrack = CryptoFacade.encodeString(HexCodec.hexToBytes(track));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 权限列表
     * 2.0 银行卡号支付
     * 2.0 快键支付
     * 配置化活动-刷卡支付
     * 配置化活动-IC卡插卡支付
     * 配置化活动-余额支付
     * 配置化活动-无卡
     * 配置化活动-无卡借记卡
     * 配置化活动-无卡信用卡
     * 配置化活动-快捷
     * 配置化活动-快捷借记卡
     * 配置化活动-快捷信用卡
     *
     * @param payMethod
     * @param excludePayMethod
     * @return
     */
    final List<String> getPayTypeList(String[] payMethod, String[] excludePayMethod) {
        // First removes every excluded code, then maps server permission codes to local choice
        // codes. Any of "35-1", "35-2", "36-1", "36-2" or "37" switches to the configured-activity
        // set; otherwise the older set is used. "9" is appended in both cases.
        List<String> payMethodList = Arrays.asList(payMethod);
        List<String> tempList = new ArrayList<String>();
        if (excludePayMethod != null && excludePayMethod.length > 0) {
            final int MethodListSize = payMethodList.size();
            final int excludePayMethodSize = excludePayMethod.length;
            // An item is kept only when the inner loop reaches the last exclusion without a match;
            // e.g. ["0","1","9"] excluding ["9"] keeps "0" and "1".
            for (int i = 0; i < MethodListSize; i++) {
                for (int j = 0; j < excludePayMethodSize; j++) {
                    if (excludePayMethod[j].equals(payMethodList.get(i))) {
                        break;
                    }
                    if (j == excludePayMethodSize - 1) {
                        tempList.add(payMethodList.get(i));
                    }
                }
            }
        } else {
            // With nothing to exclude, the fixed-size list from Arrays.asList is used directly; it
            // is only read afterwards.
            tempList = payMethodList;
        }

        /** 以是否有配置化活动支付权限定义 是否使用老版支付类型 */
        boolean visibleSupportPayType = true;
        if (tempList.contains("35-1")
                || tempList.contains("35-2")
                || tempList.contains("36-1")
                || tempList.contains("36-2")
                || tempList.contains("37"))
            visibleSupportPayType = false;

        ArrayList<String> payList = new ArrayList<String>();
        if (visibleSupportPayType) {
            // Server "1" and "2" together become "1"; "1" alone becomes "1-2" and "2" alone "1-1".
            // The "4-1"/"4-2" pair maps the same way to "2", "2-1" and "2-2".
            if (tempList.contains("1") && tempList.contains("2")) {
                payList.add(AUTH_CHOICE);
            } else if (tempList.contains("1")) {
                payList.add(DEBIT_CHOICE);
            } else if (tempList.contains("2")) {
                payList.add(CREDIT_CHOICE);
            }

            if (tempList.contains("4-1") && tempList.contains("4-2")) {
                payList.add(FAST_CHOICE);
            } else if (tempList.contains("4-1")) {
                payList.add(FAST_CREDIT_CHOICE);
            } else if (tempList.contains("4-2")) {
                payList.add(FAST_DEBIT_CHOICE);
            }

            if (tempList.contains(BOXPAY_CHOICE)) {
                payList.add(BOXPAY_CHOICE);
            }

            if (tempList.contains(LSHARE_CHOICE)) {
                payList.add(LSHARE_CHOICE);
            }

            // Choice "4" needs both "6" and "7", while "26" and "27" add "4-2" and "4-1" on their
            // own, so all three can appear together.
            if (tempList.contains("6") && tempList.contains("7")) {
                payList.add(NEWCARDPAY_CHOICE);
            }

            if (tempList.contains("26")) {
                payList.add(NEWCARDPAY_DEBIT_CHOICE);
            }

            if (tempList.contains("27")) {
                payList.add(NEWCARDPAY_CREDIT_CHOICE);
            }

            // Server "10" (PAYEDQUERYCARD_CHOICE) produces choice "5", not "10".
            if (tempList.contains(PAYEDQUERYCARD_CHOICE)) {
                payList.add(ICCARD_BTBOXPAY_CHOICE);
            }

            if (tempList.contains("31-1") && tempList.contains("31-2")) { //  新快捷逻辑
                payList.add(NEWQUICKPAY_CHOICE);
            } else if (tempList.contains("31-1")) {
                payList.add(NEWQUICKPAY_CREDIT_CHOICE);
            } else if (tempList.contains("31-2")) {
                payList.add(NEWQUICKPAY_DEBIT_CHOICE);
            }
        } else {
            // In the activity set, "0" becomes "21", "10" becomes "22", "37" becomes "23", and the
            // "35" and "36" pairs give "24" and "25" with the same both/credit/debit suffix rules.
            if (tempList.contains(BOXPAY_CHOICE)) {   // 磁条卡刷卡
                payList.add(PAYCENTER_SWIPECARD_CHOICE);
            }

            if (tempList.contains(PAYEDQUERYCARD_CHOICE)) { // IC卡插卡支付
                payList.add(PAYCENTER_ICCARD_CHOICE);
            }

            if (tempList.contains("37")) { // 账户余额支付
                payList.add(PAYCENTER_ACC_CHOICE);
            }

            if (tempList.contains("35-1") && tempList.contains("35-2")) {  // 活动无卡
                payList.add(PAYCENTER_CARDNO_CHOICE);
            } else if (tempList.contains("35-1")) {
                payList.add(PAYCENTER_CARDNO_CREDIT_CHOICE);
            } else if (tempList.contains("35-2")) {
                payList.add(PAYCENTER_CARDNO_DEBIT_CHOICE);
            }

            if (tempList.contains("36-1") && tempList.contains("36-2")) {    // 活动快捷权限
                payList.add(PAYCENTER_QUICKPAY_CHOICE);
            } else if (tempList.contains("36-1")) {
                payList.add(PAYCENTER_QUICKPAY_CREDIT_CHOICE);
            } else if (tempList.contains("36-2")) {
                payList.add(PAYCENTER_QUICKPAY_DEBIT_CHOICE);
            }
        }


        // Added after either set, so "9" is the last entry when present.
        if (tempList.contains(BOXQUERY_CHOICE)) {
            payList.add(BOXQUERY_CHOICE);
        }

        return payList;
    }

    /**
     * 将支付类型状态串转换为支付类型数组
     *
     * @param payTypeStat 以逗号分隔的支付类型
     * @return
     */
    public static String[] updatePayType(String payTypeStat) {
        // Normalises a comma-separated server status before splitting. With both "1" and "2", "2"
        // and "9" are blanked: "1,2,9" becomes "1,," and yields ["1"]. Else with "9", "1" and "2"
        // are blanked and "9" becomes "1": "2,9" becomes ",1". Else "1" becomes "1-2", or "2"
        // becomes "1-1". Null or blank input, or no non-empty parts, returns ["0"].
        de.akquinet.android.androlog.Log.d(TAG, "updatePayType():In " + payTypeStat);
        String[] payTypes = {BOXPAY_CHOICE};
        if (!UrlUtil.isNullString(payTypeStat)) {
            if (hasPayToken(payTypeStat, "1") && hasPayToken(payTypeStat, "2")) {
                payTypeStat = replacePayToken(replacePayToken(payTypeStat, "2", ""), "9", "");
            } else if (hasPayToken(payTypeStat, "9")) {
                payTypeStat = replacePayToken(replacePayToken(replacePayToken(payTypeStat, "1", ""), "2", ""), "9", "1");
            } else if (hasPayToken(payTypeStat, "1")) {
                payTypeStat = replacePayToken(payTypeStat, "1", "1-2");
            } else if (hasPayToken(payTypeStat, "2")) {
                payTypeStat = replacePayToken(payTypeStat, "2", "1-1");
            }
            de.akquinet.android.androlog.Log.d(TAG, "updatePayType():payTypeStat=" + payTypeStat);
            // split drops trailing empty parts and the iterator removes the rest, so ",1" yields
            // ["1"].
            ArrayList<String> typeList = new ArrayList<String>(Arrays.asList(payTypeStat.split(",")));
            Iterator<String> iterator = typeList.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next())) {
                    iterator.remove();
                }
            }
            de.akquinet.android.androlog.Log.d(TAG, "updatePayType():type size=" + typeList.size());
            payTypes = (typeList.size() == 0 ? new ArrayList<String>(Arrays.asList(payTypes)) : typeList)
                    .toArray(new String[0]);
        }
        return payTypes;
    }

    /**
     * Whole-token match after trimming, so "10" does not count as "1" the way a substring test
     * would.
     */
    private static boolean hasPayToken(String stat, String token) {
        for (String part : stat.split(",")) {
            if (part.trim().equals(token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Limit -1 keeps trailing empty parts so comma positions survive the join; matching trims each
     * part, and the replacement is written without the surrounding spaces.
     */
    private static String replacePayToken(String stat, String from, String to) {
        String[] parts = stat.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().equals(from)) {
                parts[i] = to;
            }
        }
        return TextUtils.join(",", parts);
    }

    /**
     * 解析服务器返回的加密数据并校验签名
     *
     * @param obj
     * @return
     */
    public static String parseEncryptedJson(Object obj) {
        // Expects the buffer positioned after the reply header: a length-prefixed encrypted JSON
        // block, then a length-prefixed signature, read in that order. The block is decrypted with
        // UserInfo.KEY_DESEDE_REPORT, and both the encrypted block and the signature go to verify.
        // Returns null when verification fails or anything throws, including a non-ByteBuffer
        // argument.
        ByteBuffer buffer;
        String jsonBody = null;
        try {
            buffer = (ByteBuffer) obj;
            byte[] rtnJsonData = ByteUtils.readLengthPrefixed(buffer);//返回报文加密数据
            byte[] decryptedJsonData = CryptoFacade.tripleDesDecrypt(rtnJsonData,
                    UserInfo.KEY_DESEDE_REPORT); // 对返回报文JSON数据解密
            jsonBody = new String(decryptedJsonData, "UTF-8").trim();
            de.akquinet.android.androlog.Log.d(
                    "Response json ======> received");

            byte[] rtnRsaSign = ByteUtils.readLengthPrefixed(buffer);//签名数据

            if (!verify(rtnJsonData, rtnRsaSign)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonBody = null;
        }
        return jsonBody;
    }

    /**
     * 获取支付列表
     *
     * @param payList
     * @return
     */
    final LinkedHashMap<String, String> getPayList(ArrayList<String> payList) {
        // Maps choice codes to display labels in the order given; unknown codes are dropped.
        // Several codes share a label, e.g. "1", "1-1" and "1-2" all show AUTH, and "0" and "5"
        // both show BOXPAY.
        LinkedHashMap<String, String> payListMap = new LinkedHashMap<String, String>();
        HashMap<String, String> payTypeMap = new HashMap<String, String>();

        payTypeMap.put(BOXPAY_CHOICE, BOXPAY);//刷卡支付
        payTypeMap.put(ICCARD_BTBOXPAY_CHOICE, BOXPAY);//刷卡支付
        payTypeMap.put(AUTH_CHOICE, AUTH);//银行卡号支付（旧）
        payTypeMap.put(CREDIT_CHOICE, AUTH);
        payTypeMap.put(DEBIT_CHOICE, AUTH);
        payTypeMap.put(FAST_CHOICE, FAST);
        payTypeMap.put(FAST_CREDIT_CHOICE, FAST);
        payTypeMap.put(FAST_DEBIT_CHOICE, FAST);
        payTypeMap.put(LSHARE_CHOICE, LSHARE);
        payTypeMap.put(BOXQUERY_CHOICE, BOXQUERY);
        payTypeMap.put(PAYEDQUERYCARD_CHOICE, PAYEDQUERYCARD);
        payTypeMap.put(PAYEDQUERYNOCARD_CHOICE, PAYEDQUERYNOCARD);
        payTypeMap.put(NEWCARDPAY_CHOICE, NEWAUTH);//2.0 银行卡号支付（新）
        payTypeMap.put(NEWCARDPAY_CREDIT_CHOICE, NEWAUTH);
        payTypeMap.put(NEWCARDPAY_DEBIT_CHOICE, NEWAUTH);
        payTypeMap.put(NEWQUICKPAY_CHOICE, NEWQUICKPAY);//2.0 快键支付
        payTypeMap.put(NEWQUICKPAY_CREDIT_CHOICE, NEWQUICKPAY);
        payTypeMap.put(NEWQUICKPAY_DEBIT_CHOICE, NEWQUICKPAY);

        payTypeMap.put(PAYCENTER_SWIPECARD_CHOICE, PAYCENTER_SWIPECARD);//配置化活动-磁条卡刷卡
        payTypeMap.put(PAYCENTER_ICCARD_CHOICE, PAYCENTER_ICCARD);//配置化活动-IC卡插卡支付
        payTypeMap.put(PAYCENTER_ACC_CHOICE, PAYCENTER_ACC);//配置化活动-账户余额支付
        payTypeMap.put(PAYCENTER_CARDNO_CHOICE, PAYCENTER_CARDNO);//配置化活动-无卡[活动支持信用卡和借记卡]
        payTypeMap.put(PAYCENTER_CARDNO_CREDIT_CHOICE, PAYCENTER_CARDNO_CREDIT);//配置化活动-无卡信用卡
        payTypeMap.put(PAYCENTER_CARDNO_DEBIT_CHOICE, PAYCENTER_CARDNO_DEBIT); //配置化活动-无卡借记卡
        payTypeMap.put(PAYCENTER_QUICKPAY_CHOICE, PAYCENTER_QUICKPAY); //配置化活动-快捷[活动支持信用卡和借记卡]
        payTypeMap.put(PAYCENTER_QUICKPAY_CREDIT_CHOICE, PAYCENTER_QUICKPAY_CREDIT); //配置化活动-快捷信用卡
        payTypeMap.put(PAYCENTER_QUICKPAY_DEBIT_CHOICE, PAYCENTER_QUICKPAY_DEBIT); //配置化活动-快捷借记卡


        for (String payType : payList) {
            if (payTypeMap.containsKey(payType)) {
                payListMap.put(payType, payTypeMap.get(payType));
            }
        }
        return payListMap;
    }

    //显示支付界面
    public void showPayView(
            final ArrayList<String> payChoices) {
        // Needs mBundle from showNewPayView holding a "data" string array: entry 0 names a result
        // listener, entry 1 is order JSON. An empty listener marks third-party payment and picks
        // request code 9100, a non-empty one 9001. The first matching branch picks the screen:
        // card query, prepaid card query, configured-activity payment, or the general ActivityPay.
        LinkedHashMap<String, String> payListMap = getPayList(payChoices);
        boolean result = true;
        int mfrom = 0;
        if (payListMap.size() == 0) {
            //当前用户权限不足
            DialogUtil.showAlert(mContext,
                    getResources().getString(R.string.prompt),
                    getResources().getString(R.string.tipupdateapp));
        } else {
            ArrayList<String> payTypes = new ArrayList<String>();
            for (String key : payListMap.keySet()) {
                payTypes.add(key);
            }
            ArrayList<String> payNames = new ArrayList<String>();
            for (String payType : payTypes) {
                payNames.add(payListMap.get(payType));
            }
            String[] data = mBundle.getStringArray("data");
            String strlistener = null;
            try {
                // A missing array or entry falls back to "payresult.op", which is non-empty, so
                // the payment is then not treated as third-party.
                strlistener = data[0];
            } catch (Exception e) {
                e.printStackTrace();
                strlistener = "payresult.op";
            }
            result = TextUtils.isEmpty(strlistener);
            mfrom = result ? 9100 : GETPAYRESULT;
            if (this instanceof DynamicBizActivity) {
                mfrom = 3003;
                MposHelper.setDynamicBiz(true);
            } else {
                MposHelper.setDynamicBiz(false);
            }
            // boxtype "1" in the order JSON selects BoxSwipeActivity; any other value, a JSON
            // error or a null order entry keeps "0" and ActivityBoxPay.
            if (payListMap.containsKey(BOXQUERY_CHOICE)) {// 刷卡查询
                String[] dataNew = mBundle.getStringArray("data");
                String boxType = "0";
                if (dataNew[1] != null) {
                    JSONObject orderInfo = null;
                    try {
                        orderInfo = new JSONObject(dataNew[1]);
                        boxType = JsonHelper.getHtmlText(orderInfo, "boxtype");
                        if (boxType.equals("1")) {
                            // BT刷卡盒
                            boxType = "1";
                        } else {
                            boxType = "0";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (boxType.equals("0")) {// 支付盒
                    Intent boxIntent = new Intent(mContext, ActivityBoxPay.class);
                    boxIntent.putExtra("data", mBundle);
                    boxIntent.putExtra(CHOOSEPAYTYPE, payTypes.get(0));
                    startActivityForResult(boxIntent, mfrom);
                } else {
                    Intent boxSwipeIntent = new Intent(mContext, BoxSwipeActivity.class);
                    boxSwipeIntent.putExtra("data", mBundle);
                    boxSwipeIntent.putExtra(CHOOSEPAYTYPE, payTypes.get(0));
                    startActivityForResult(boxSwipeIntent, mfrom);
                }
            } else if (payListMap.containsKey(PAYEDQUERYCARD_CHOICE)) {
                // The prepaid card query goes to ActivityBoxPay with the first choice code, the
                // same as the "0" box type above.
                Intent boxIntent = new Intent(mContext, ActivityBoxPay.class);
                boxIntent.putExtra("data", mBundle);
                boxIntent.putExtra(CHOOSEPAYTYPE, payTypes.get(0));
                startActivityForResult(boxIntent, mfrom);
            } else if (payChoices.contains(PAYCENTER_SWIPECARD_CHOICE) || payChoices.contains(PAYCENTER_ICCARD_CHOICE)
                    || payChoices.contains(PAYCENTER_ACC_CHOICE) || payChoices.contains(PAYCENTER_CARDNO_CHOICE)
                    || payChoices.contains(PAYCENTER_CARDNO_CREDIT_CHOICE) || payChoices.contains(PAYCENTER_CARDNO_DEBIT_CHOICE)
                    || payChoices.contains(PAYCENTER_QUICKPAY_CHOICE) || payChoices.contains(PAYCENTER_QUICKPAY_CREDIT_CHOICE)
                    || payChoices.contains(PAYCENTER_QUICKPAY_DEBIT_CHOICE)) {
                // Configured-activity choices need an account that is both active and registered;
                // otherwise the activation prompt is shown and no payment screen opens.
                if (Common.checkVAActive()) {// 判断用户是否已经开通账户
                    if (Common.checkVARegister()) {// 判断用户账户是否注册
                        try {
                            // Fields missing from the order JSON are passed as empty strings by
                            // optString; a parse error is printed and nothing opens.
                            JSONObject param = new JSONObject(data[1]);

                            String amount = param.optString("amount");
                            String orderId = param.optString("orderId");
                            String msgType = param.optString("msgType");
                            String merId = param.optString("merchantId");
                            String merOrderId = param.optString("merOrderId");

                            Intent intent = new Intent(this, ActivityPayDialog.class);
                            Bundle bundle = new Bundle();

                            bundle.putString("orderId", orderId);
                            bundle.putString("amount", amount);
                            bundle.putString("msgType", msgType);
                            bundle.putString("merchantId", merId);
                            bundle.putString("merOrderId", merOrderId);
                            bundle.putStringArrayList("payChoices", payChoices);
                            bundle.putBoolean("isThirdPay", result);
                            intent.putExtra("data", bundle);
                            startActivityForResult(intent, mfrom);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {// 未注册
                        Common.showAccountActivateDialog(this);
                    }
                } else {// 未开通
                    Common.showAccountActivateDialog(this);
                }
            } else {
                // ActivityPay.isActive is raised here so a second call while the payment screen is
                // flagged active does not start another.
                if (!ActivityPay.isActive) {
                    ActivityPay.isActive = true;
                    Intent intent = new Intent(mContext,
                            ActivityPay.class);
                    intent.putExtra(CHOOSEPAYTYPE, payTypes);
                    intent.putExtra(IS3RDPAYMENT, result);
                    intent.putExtra("data", mBundle);
                    startActivityForResult(intent, mfrom);
                }
            }
        }
    }

    /**
     * 检验后台签名
     *
     * @param signbyte
     * @param responseContent
     * @return
     */
    private static boolean verify(byte[] signbyte, byte[] responseContent) {
        // Builds the public key from the N_LANBERIX and E_LANBERIX constants on each call and
        // passes both arrays to CryptoFacade.verify. A first argument longer than 1024 bytes is
        // cut to its first 1024, e.g. 1500 bytes become 1024; shorter ones pass unchanged.
        boolean verifyResult = false;
        if (signbyte.length > 1024) {
            byte[] sourcebyte = new byte[1024];
            System.arraycopy(signbyte, 0, sourcebyte, 0, 1024);
            PublicKey publicKey = CryptoFacade.createPublicKey(ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX);
            verifyResult = CryptoFacade.verify(sourcebyte, publicKey, responseContent);
        } else {
            PublicKey publicKey = CryptoFacade.createPublicKey(ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX);
            verifyResult = CryptoFacade.verify(signbyte, publicKey, responseContent);
        }
        return verifyResult;
    }

    /**
     * Order-info callbacks; iCallBackGetOrderInfo receives the reply to getOrderInfo.
     */
    ICallBack iCallBackGetOrderInfo = new OrderInfoCallback(this);
    IUpdateData iUpdateDataGetOrderInfo = new OrderInfoUpdate(this);

    /**
     * 获取订单信息
     *
     * @param orderId 订单号
     */
    public void getOrderInfo(String orderId) {
        // Sends the order-info request with the GET_ORDERINFO message type through a
        // CommonInfoTask whose reply goes to iCallBackGetOrderInfo.
        RequestGetOrderInfo request = new RequestGetOrderInfo();
        request.orderId = orderId;
        request.msgType = UmsConstant.FunctionTagTable.GET_ORDERINFO.getMsgType();
        new CommonInfoTask(this, true, false,
                iCallBackGetOrderInfo).execute(request);
    }

    /**
     * Bundle from the last showNewPayView call; showPayView reads it and onDestroy clears it.
     */
    Bundle mBundle;

    /**
     * @param bundle
     * @param mChoices 支持的支付类型
     */
    public void showNewPayView(
            final Context mContext, View view, Bundle bundle, ArrayList<String> mChoices, final Handler mHandler) {
        // Stores the bundle and choices for the later showPayView, then fetches order info for the
        // orderId in data[1]. A null order entry or unparsable JSON shows an error prompt instead
        // of sending a request.
        mBundle = bundle;
        this.mChoices = mChoices;
        String[] data = mBundle.getStringArray("data");


        if (data[1] != null) {
            try {
                JSONObject param = new JSONObject(data[1]);
                String orderId = JsonHelper.getHtmlText(param, "orderId");
                getOrderInfo(orderId);

            } catch (JSONException e) {
                e.printStackTrace();
                showDialog("系统内部错误");
            }

        } else {
            showDialog("该操作无订单号");
        }

    }

    /**
     * Choices stored by showNewPayView; onDestroy drops them.
     */
    ArrayList<String> mChoices = null;

    /**
     * 检测是否需要重新获取私钥，如需要则发起获取私钥请求
     *
     * @return
     */
    public boolean checkPrivateKey() {
        // Returns true when a certificate is already stored for the SSID and IMSI, or when a
        // request has been sent before. Otherwise it makes a new random number, derives
        // KEY_DESEDE_CERT_RANDOM from SSID, IMEI, IMSI and that number, sends the secret-key
        // request to callBack, and returns false.
        boolean isBreak = TextUtils.isEmpty(DatabaseUtil.queryCerBySsid(this, UserInfo.SSID, UserInfo.getImsiStr(this)));
        //  首次获取时初始化 本地密文存储 以及报文加密 MAC 用KEY
        if (isBreak && !isGetPrivateKey) {
            isGetPrivateKey = true;
            // BigInteger(128, SecureRandom) is uniform in 0 to 2^128 - 1 and is kept as its
            // decimal string, up to 39 digits long.
            UserInfo.RANDOM_NUM = new BigInteger(128, new SecureRandom()).toString();
            ConstantDefine.KEY_DESEDE_CERT_RANDOM = Common.getKeyDesedeCert(UserInfo.SSID, UserInfo.getImeiStr(this),
                    UserInfo.getImsiStr(this), UserInfo.RANDOM_NUM);
            RequestSecretKey request = new RequestSecretKey("1", UserInfo.MOBILE,
                    UserInfo.SSID, UserInfo.RANDOM_NUM);
            request.imei = UserInfo.getImeiStr(this);
            request.imsi = UserInfo.getImsiStr(this);
            new RsaInfoTask(this, callBack, true).execute(request);
            return false;
        }
        return true;

    }

    //将用户的登录基本信息存放到UserInfo
    public void updateUserInfo(ResponseLoginInfo responseInfo, String account) {
        // Copies the login reply into UserInfo's static fields; the account argument, not a reply
        // field, becomes UserInfo.EMAIL. Null fields in the reply overwrite earlier values.
        UserInfo.EMAIL = account;
        UserInfo.SSID = responseInfo.ssid;
        UserInfo.MOBILE = responseInfo.mobile;
        UserInfo.CURRENT_DATE = responseInfo.currentDate;
        UserInfo.LAST_LOGIN_INFO = responseInfo.lastLoginInfo;
        UserInfo.USER_NAME = responseInfo.userName;
        UserInfo.LOGINNAME = responseInfo.loginName;
        UserInfo.NAMELOGINSTAT = responseInfo.nameLoginStat;
        UserInfo.EMAILLOGINSTAT = responseInfo.emailLoginStat;
        UserInfo.MOBILELOGINSTAT = responseInfo.mobileLoginStat;
        UserInfo.MOBILEVALIDSTAT = responseInfo.mobileValidStat;
        UserInfo.EMAILVALIDSTAT = responseInfo.emailValidStat;
        UserInfo.ACCOUNTNO = responseInfo.accountNo;
        UserInfo.ACCOUNTSTAT = responseInfo.accountStat;
        UserInfo.GENDER = responseInfo.gender;
        UserInfo.STATECODE = responseInfo.stateCode;
        UserInfo.STATE = responseInfo.state;
        UserInfo.PROVINCECODE = responseInfo.provinceCode;
        UserInfo.PROVINCE = responseInfo.province;
        UserInfo.CITYCODE = responseInfo.cityCode;
        UserInfo.CITY = responseInfo.city;
        UserInfo.DISTRICTCODE = responseInfo.districtCode;
        UserInfo.DISTRICT = responseInfo.district;
        UserInfo.DEPARTNO = responseInfo.departNo;
        UserInfo.REGIP = responseInfo.regIp;
        UserInfo.NICKNAME = responseInfo.nickname;
        UserInfo.USERTYPE = responseInfo.userType;
        UserInfo.USERSTAT = responseInfo.userStat;
        UserInfo.IDENTITYVALIDSTAT = responseInfo.identityValidStat;
        UserInfo.IDENTIFYSTATE = responseInfo.identifyState;
        UserInfo.USERSOURCE = responseInfo.userSource;
        UserInfo.FAILCOUNT = responseInfo.failCount;
        UserInfo.LSTFAILTIME = responseInfo.lstFailTime;
        UserInfo.LSTSUCCIP = responseInfo.lstSuccIp;
        UserInfo.LSTFAILIP = responseInfo.lstFailIp;
        UserInfo.LOGINGREETING = responseInfo.loginGreeting;
        UserInfo.ZIP = responseInfo.zip;
        UserInfo.ADDRESS = responseInfo.address;
        UserInfo.BORNDATE = responseInfo.bornDate;
        UserInfo.REGTIME = responseInfo.regTime;
        UserInfo.ACTIVETIME = responseInfo.activeTime;
        UserInfo.CERTTYPE = responseInfo.certType;
        UserInfo.REALNAME = responseInfo.realName;
        UserInfo.DCTYPE = responseInfo.dcType;
        UserInfo.BANKID = responseInfo.bankId;
        UserInfo.BANKNAME = responseInfo.bankName;
        UserInfo.CARDNO = responseInfo.cardNo;
        UserInfo.RESPCODE = responseInfo.respcode;
        UserInfo.RESPMSG = responseInfo.respmsg;
        UserInfo.CERTNO = responseInfo.certNo;
        UserInfo.ISQUESEXIST = responseInfo.isQuesExist;
        UserInfo.PINFLAG = responseInfo.pinFlag;
    }

    /**
     * 将获取订单信息的错误回调给动态业务
     *
     * @param errInfo error info
     */
    final void callbackOrderInfoError(String errInfo) {
        // Reports an order lookup failure to the dynamic-business caller as JSON in the
        // "orderError" extra, with errCode "2000" and code 1000 on the callback. With no callback
        // set through setDynamicAPICallback, nothing happens.
        if (apiCallback != null) {
            Intent intentResult = new Intent();
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            object.put("errCode", "2000");//自定义业务错误码
            object.put("errInfo", errInfo);
            intentResult.putExtra("orderError", object.toJSONString());
            apiCallback.onAPICallback(1000, intentResult);
        }
    }

    private DynamicAPICallback apiCallback;

    public void setDynamicAPICallback(DynamicAPICallback apiCallback) {
        this.apiCallback = apiCallback;
    }


}
