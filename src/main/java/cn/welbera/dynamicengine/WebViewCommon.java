/*
 * Hosts a business web page in a BizWebView, in one of three modes: a remote page passed in the
 * intent as "http", a local resource package passed as "bizResurl", or, when opened with the
 * content-tab flag, the home business app that onResume opens. loadBizUrl resolves the current
 * PublicBizApp, sets up the header from its JSON params, and then either loads the URL directly or
 * reads a local encoded file, verifies the package and loads the decoded HTML. Pages reach native
 * code through special URLs that BizPageWebViewClient parses into the static function and
 * dispatches. Results come back through onActivityResult or ActionMessageHandler, which reply to
 * the page using that function's callback id. The public static fields are shared by every
 * instance and hold only the most recent pending call.
 */
package cn.welbera.dynamicengine;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbera.bizapp.BizParamsBuilder;
import cn.welbera.ui.BaseMessageHandler;
import cn.welbera.util.BitmapUtil;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.JavaScriptPlugin;
import cn.welbera.util.UrlUtil;

import com.analytics.agent.EventReporter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.load.LoadPublicBizAppThread;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.lanberix.chinaums.weibo.SinaAuthorize;
import com.lanberix.chinaums.weibo.SinaInit;
import com.lanberix.chinaums.weibo.WechatInit;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.ActivityOrderManage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一般页面显示的WebView.
 *
 */
@SuppressWarnings("deprecation")
public class WebViewCommon extends BasicActivity{
    /**
     * 标签
     */
    final static String logTag = WebViewCommon.class.getSimpleName();

    /**
     * 加载进度框
     */
    ProgressDialog loadingDialog = null;

    /**
     * FunctionDispatcher
     */
    private FunctionDispatcher dispatcher = new FunctionDispatcher();

    /**
     * FunctionParser
     */
    private FunctionParser functionParser = new FunctionParser();

    /**
     * 为真时，onResume 通知页面 viewWillAppear
     */
    private boolean hasResumed = false;

    /**
     * Holds the last call parsed from a page URL. Almost every reply in onActivityResult and
     * ActionMessageHandler reads its callback id, so a newer call from any instance replaces the
     * pending one, and a reply that arrives before any call was parsed has no target.
     */
    public static Function function;

    TextView titleView;
    /**
     * Assigned only in initViews and set to null in onDestroy, so page callbacks that arrive after
     * destruction see null.
     */
    BizWebView webView;

    ImageView returnButton;

    /**
     * currentBizApp is resolved in loadBizUrl, where intentBizApp (the serialized "publicBizApp"
     * extra) wins over a lookup by bizCode; onBackPressed and onPageFinished read its params.
     */
    private PublicBizApp currentBizApp, intentBizApp;

    private Button shareButton;

    /**
     * 优惠券
     */
    private LinearLayout myCouponLayout;

    private ImageView myCardView;

    /**
     * Set when the app's type is "07"; it makes loadBizUrl create the loading dialog that
     * onPageStarted later shows.
     */
    private boolean isFullScreenBiz = false;

    /**
     * baseUrl is the URL last passed to loadBizUrl and is written back to the shared
     * LoadPublicBizAppThread.baseBizUrl on every resume; resourceUrl is the URL taken from the
     * intent, and the 9103 image branch requires it to be non-empty.
     */
    private String baseUrl, resourceUrl;

    /**
     * Read from the FROM_CONTENTTAB_FLAG extra; when true, views are built in onCreate and the app
     * is opened from onResume instead of being loaded at creation.
     */
    boolean fromContentTab = false;

    private View dividerView;

    private TextView closeView;

    public final static String FROM_CONTENTTAB_FLAG = "isFromContentTab";

    public static final int REQUEST_AUTH_ACTIVITY_CODE = 1;

    /**
     * Makes openBizApp load index.op only once per instance, even though onResume in content-tab
     * mode calls openBizApp on every resume.
     */
    private boolean indexLoaded = false;

    /**
     * Handed to webView.init2 and to the home app download, and used for JavaScript callbacks;
     * onPageStarted also posts a delayed message 10 to it.
     */
    Handler handler = new WebViewMessageHandler(this);
    /**
     * Receives the messages produced by dispatched page calls; it is bound to this activity in
     * onResume, paused in onPause outside content-tab mode, and detached in onDestroy.
     */
    private ActionMessageHandler actionHandler = new ActionMessageHandler();

    /**
     * Starts as "02", is set to "03" when the intent carries "http", and otherwise is replaced by
     * the current app's type in loadBizUrl; "03" makes back simply finish.
     */
    private String bizType = "02";

    /**
     * True for a result page opened from the 9001 branch; on back it sends 9002 upward and opens
     * ContentTab.
     */
    boolean isResult;

    /**
     * Ensures the bizCode "_time" and "_launch" events are reported only on the first resume of
     * this instance.
     */
    boolean launchLogged = false;

    Activity activity;

    ICallbackWebView callbackWebView = new TitleCallback(this);

    int selectedIndex = 0;

    /**
     * Passed to handleResponse when the 9100 request returns response bytes.
     */
    private IUpdateData updateCallback = new PayResultCallback(this);

    private RelativeLayout topTitleLayout;

    private String bizCode;

    /**
     * When funID is "navToNewView" or "navToPaymentView", onPageFinished sends XMLData (trimmed
     * and base64-encoded) to the page's loadData and clears funID, so the data is delivered once.
     */
    public static String XMLData;
    public static String funID;
    AppListControl  appListControl;
    /**
     * When set, the next back press clears it and finishes this activity.
     */
    public static boolean isRefreshWebView = false;
    /**
     * Reported to the page when request 9200 or 9201 returns, then reset to "2", so a value set
     * for one request is never reported again.
     */
    public static String state = "2";

    public static void setFunction(Function vfunction) {
        function = vfunction;
    }

    /**
     * Opens a home business app in place of the page. A logged-out user with an app that needs
     * login is sent to ActivityLogin. Otherwise the resource file must exist and be non-empty, or
     * the app is removed from the list and a toast is shown. For a logged-in user, the certificate
     * for the SSID and IMSI is queried first, and the app opens only when checkPrivateKey() is
     * true. The index.op next to the resource is then loaded once.
     */
    void openBizApp(PublicBizApp uapp) {

        if (!UserInfo.getLoginStatus()) {
            // 用户未登录
            if (uapp.isBizNeedLogin()) {
                // 业务需要登录
                Intent intent = new Intent(this, ActivityLogin.class);
                // These extras and the ContentTab target tell the login screen where to go after
                // it completes.
                intent.putExtra("needBackHome", "backHome");
                intent.putExtra("currentTabId", 1);
                ActivityLogin.sendActivitySkipData(intent, ContentTab.class);
                startActivity(intent);
            } else {
                BizParamsBuilder.buildBizParams(uapp);
                String urlString = FileIoTool.resolvePath(this, uapp
                        .getBizResUrl());
                String filePath = urlString.replace("file://", "/");
                File file = new File(filePath);
                // A missing or zero-length resource stops the open before any URL is loaded, and
                // removing the app from the list forces a fresh download next time.
                if (!file.exists() || file.length() == 0) {
                    appListControl.cleanPublicBizApp(uapp);
                    Toast.makeText(this,
                            getResources().getString(R.string.resource_data_notsafe),
                            Toast.LENGTH_SHORT).show();
                    Log.d(logTag, "loadQmhBizApp resource_data_notsafe");
                    return;
                }
                if (!indexLoaded) {
                    indexLoaded = true;
                    StringBuffer url = new StringBuffer();
                    int index = urlString.lastIndexOf("/");
                    url.append(urlString.substring(0, index + 1)).append(
                            "index.op");
                    loadBizUrl(url.toString());
                }
            }
        } else {
            // 用户已登录
            String certSysid = UserInfo.SSID;
            String imsi = UserInfo.getImsiStr(this);
            DatabaseUtil.queryCerBySsid(this, certSysid, imsi);
            // Unlike the logged-out path, nothing is shown when this check fails; the page is
            // simply left unloaded.
            if (checkPrivateKey()) {
                BizParamsBuilder.buildBizParams(uapp);
                String urlString = FileIoTool.resolvePath(this, uapp
                        .getBizResUrl());
                String filePath = urlString.replace("file://", "/");
                File file = new File(filePath);
                if (!file.exists() || file.length() == 0) {
                    appListControl.cleanPublicBizApp(uapp);
                    Toast.makeText(this,
                            getResources().getString(R.string.resource_data_notsafe),
                            Toast.LENGTH_SHORT).show();
                    Log.d(logTag, "loadQmhBizApp resource_data_notsafe");
                    return;
                }

                if (!indexLoaded) {
                    indexLoaded = true;
                    StringBuffer url = new StringBuffer();
                    int index = urlString.lastIndexOf("/");
                    url.append(urlString.substring(0, index + 1)).append(
                            "index.op");
                    loadBizUrl(url.toString());
                }
            }

        }
    }

    /**
     * Loads a business URL and configures the screen around it. An empty URL only logs, leaving
     * views and clients unset. Type "03" pages skip the app lookup. Other pages must resolve a
     * PublicBizApp, or the activity returns to ContentTab. http and file URLs load directly, while
     * other paths are read, checked against the package MD5s and base64-decoded into HTML. The
     * WebView and Chrome clients are installed afterwards.
     */
    private void loadBizUrl(String urlStr) {

        if (TextUtils.isEmpty(urlStr)) {
            Log.e(logTag, "initView(): error, url is null");
            return;
        }
        // Publishes the URL through a shared static field; the 9001 pay result branch later
        // derives the result page path from it.
        LoadPublicBizAppThread.baseBizUrl = urlStr;
        this.baseUrl = urlStr;

        // Needed by onBackPressed to tell a pay result page from a normal one.
        isResult = getIntent().getBooleanExtra("isresult", false);

        // In content-tab mode, initViews already ran in onCreate.
        if (!fromContentTab) {
            initViews();
        }
        homeBtn = (ImageView) findViewById(R.id.uptl_home);
        shareButton = (Button) findViewById(R.id.uptl_share);
        shareButton.setVisibility(View.VISIBLE);

        // share => shareClickListener
        shareButton.setOnClickListener(new ShareClickListener(this));

        // The long-press listener is set before the page loads so no long press reaches the
        // WebView's default handling.
        webView.setOnLongClickListener(new NoOpLongClickListener(this));
        // Type "03" is a plain web page with no PublicBizApp behind it, so no bizCode or app
        // params apply.
        if (bizType.equals("03")) {
            webView.init2(handler);
        } else {
            bizCode = UrlUtil.substringAfterLast(extractBizAppPath(urlStr), "/");
            if (!TextUtils.isEmpty(bizCode) && appListControl != null) {
                if (intentBizApp != null) {
                    currentBizApp = intentBizApp;
                } else {
                    currentBizApp = appListControl .getPublicBizApp(bizCode);
                }
            }
            // Without an app record there are no params or type to apply, so the user is taken
            // back to the content tab before anything loads.
            if (currentBizApp == null) {
                // 找不到业务应用，回到内容tab
                Log.e(logTag, "initView: ERROR userapp is NULL,bizcode=" + bizCode);
                startActivity(new Intent(activity, ContentTab.class));
                finish();
                return;
            }
            // The app's own type replaces the default "02" and decides full-screen mode.
            bizType = currentBizApp.getBizType();
            if (bizType.equals("07")) {
                isFullScreenBiz = true;
            }
            webView.init2(handler);
            // "isFullscreen" hides the title bar, and "isShowHome" shows a home button that
            // reloads the "url" value and returns home on long press. Parse errors are swallowed,
            // so malformed params only skip these options.
            if (!UrlUtil.isNullString(currentBizApp.getBizParams())) {
                try {
                    JSONObject jsonObject = new JSONObject(currentBizApp.getBizParams());
                    if (JsonHelper.getBooleanSafe(jsonObject,"isFullscreen")) {
                        topTitleLayout.setVisibility(View.GONE);
                    }
                    if (JsonHelper.getBooleanSafe(jsonObject,"isShowHome")) {
                        String loadUrl = JsonHelper.getHtmlText(jsonObject, "url");
                        homeBtn.setVisibility(View.VISIBLE);
                        homeBtn.setOnClickListener(new ReloadUrlClickListener(this, loadUrl));
                        homeBtn.setOnLongClickListener(new BackHomeLongClickListener(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
            String[] split = urlStr.split("/");
            String newUrlPath = "http://:/res/bizres/test/" + split[split.length-2] + "/" + split[split.length-1];

            urlStr = newUrlPath;
        }

        // Only http and file URLs are handed to the WebView; anything else is treated as a plain
        // path to a local encoded page.
        if (UrlUtil.isHttpUrl(urlStr) || UrlUtil.isFileUrl(urlStr)) {
            webView.loadUrl(urlStr);
        } else {
            // 数据是否安全
            urlStr = urlStr.replace("file://", "/");
            // A null read stops loading with an alert, so the page stays blank instead of showing
            // partial content.
            byte[] domContent = FileIoTool.readAbsoluteFileBytes(urlStr);
            if (domContent == null) {
                DialogUtil.showAlert(this, "提示", "该业务资源出错了!");
                return;
            }
            // Every file in the package is checked against its recorded MD5; a mismatch shows a
            // dialog whose button exits, and the page is never loaded.
            if (!appListControl.checkAllBizFileMD5(bizCode, extractBizAppPath(urlStr))) {
                new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("该业务资源有更新!")
                    .setPositiveButton("确定", new ExitClickListener(this))
                    .create()
                    .show();
                return;
            }
            // The stored page is base64 text; it is turned into a String with the platform default
            // charset and decoded before loading.
            String html = new String(domContent);
            html = DialogUtil.base64Decode(html);
            // The file's directory becomes the base URL, so relative links, scripts and images in
            // the decoded HTML resolve against the package folder.
            webView.loadDataWithBaseURL("file://" + UrlUtil.getBasePath(urlStr), html, "text/html", "UTF-8", null);
        }
        webView.setWebViewClient(new BizPageWebViewClient());
        webView.setWebChromeClient(new GeolocationChromeClient(this));
        // Only full-screen apps get a dialog here; onPageStarted shows it only if the app also
        // asks for loading display.
        if (isFullScreenBiz && loadingDialog == null) {
            loadingDialog = DialogUtil.createProgressDialog(this,"载入中，请稍候", true);
        }
    }

    /**
     * Back is acted on at key-up and consumed, so onBackPressed handles every back action; the
     * key-down event still goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Routes every result by request code. Most branches reply to the page through WebBridge using
     * the callback id of the static function, so they rely on a page call having set it. Result
     * code 101 is ignored before anything else, even the superclass.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning before super means a 101 result is also not delivered to the base class.
        if (resultCode == 101) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, "onActivityResult():requestCode=" + requestCode + ",resultCode=" + resultCode);

        // Contact and phone picks are handled separately; 9000 replies with the number only, and
        // 9013 also includes the name and a status code.
        if (requestCode == 9000) {
            handleContactPick(resultCode, data);
        } else if (requestCode == 9013) {
            handlePhonePick(resultCode, data);
        } else if (requestCode == 999) {
            // Only result code 999 sends the "result" extra back; any other result code for this
            // request sends nothing.
            switch (resultCode) {
                case 999:
                    String result = data.getStringExtra("result");
                    WebBridge.getInstance().sendResult(webView, result, function.getCallbackId());
                    break;
            }
        } else if (requestCode == 9001) {
            // A successful payment returns "resdata" and "webpath". resdata that parses as JSON is
            // reported as pay_success, otherwise as pay_failed. In either case a result page is
            // opened in a new instance.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                        if (data.hasExtra("resdata") && data.hasExtra("webpath")) {
                            Log.d(logTag, "return GETPAYRESULT");
                            Log.d(logTag, data.getStringExtra("resdata"));
                            Log.d(logTag, data.getStringExtra("webpath"));
                            try {
                                JSONObject jsonObject = new JSONObject(data.getStringExtra("resdata"));
                                EventReporter.onEvent(this, "pay_success");
                            } catch (JSONException e) {
                                EventReporter.onEvent(this, "pay_failed");
                                e.printStackTrace();
                            }
                            String localpath = LoadPublicBizAppThread.baseBizUrl;
                            localpath = localpath.substring(0, localpath.lastIndexOf("/"))
                                    + "/" + data.getStringExtra("webpath");
                            // Clearing the flag stops the next onResume from sending
                            // viewWillAppear, since this page is about to be covered.
                            hasResumed = false;
                            Intent intent = new Intent(this, WebViewCommon.class);
                            intent.putExtra("bizResurl", localpath);
                            intent.putExtra("isresult", true);
                            startActivityForResult(intent, 9002);
                        }
                    }
                    break;
            }
        } else if (requestCode == 9002) {
            // A result page that ends with 9002 makes this instance also return 9002, open
            // ContentTab and finish, so a stack of these screens unwinds together.
            switch (resultCode) {
                case 9002:
                    setResult(9002);
                    startActivity(new Intent(activity, ContentTab.class));
                    finish();
                    break;
            }

        } else if (requestCode == 9004) {
            // Requests 9004, 9005, 9008 and 9009 share one rule: RESULT_OK replies "true",
            // RESULT_CANCELED replies "false", and any other result code sends no reply.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    WebBridge.getInstance().sendResult(webView, "true", function.getCallbackId());
                    break;
                case Activity.RESULT_CANCELED:
                    WebBridge.getInstance().sendResult(webView, "false", function.getCallbackId());
                    break;
            }

        } else if (requestCode == 9005) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    WebBridge.getInstance().sendResult(webView, "true", function.getCallbackId());
                    break;
                case Activity.RESULT_CANCELED:
                    WebBridge.getInstance().sendResult(webView, "false", function.getCallbackId());
                    break;
            }

        } else if (requestCode == 9008) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    WebBridge.getInstance().sendResult(webView, "true", function.getCallbackId());
                    break;
                case Activity.RESULT_CANCELED:
                    WebBridge.getInstance().sendResult(webView, "false", function.getCallbackId());
                    break;
            }

        } else if (requestCode == 9009) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    WebBridge.getInstance().sendResult(webView, "true", function.getCallbackId());
                    break;
                case Activity.RESULT_CANCELED:
                    WebBridge.getInstance().sendResult(webView, "false", function.getCallbackId());
                    break;
            }

        } else if (requestCode == 9010) {
             // Result code 110 carries card data, which is packed by getCardInfoJson; anything
             // else replies with an empty string.
             if (resultCode == 110) {
                 WebBridge.getInstance().sendResult(webView, getCardInfoJson(data), function.getCallbackId());
             } else {
                 WebBridge.getInstance().sendResult(webView, "", function.getCallbackId());
             }

        } else if (requestCode == 9100) {
            // No intent means the pay screen was left without a response, which the page sees as
            // error 2222 with the cancel message.
            if (data != null) {
                byte[] bytes = data.getByteArrayExtra("response");
                handleResponse(bytes, updateCallback);
            } else {
                sendErrorCallback("取消支付");
            }

        } else if (requestCode == 9014) {
            // Extras are read inside a try so that a missing intent leaves result, respCode and
            // respMsg as empty strings, and the localized default error text is the fallback
            // message.
            String resultString = getResources().getString(R.string.encrypt_input_dialog_error_default);
            String result = "", respCode = "", respMsg = "";

            try {
                Bundle bundle = data.getExtras();
                result = bundle.getString("encryptInfo");
                respCode = bundle.getString("respCode");
                respMsg = bundle.getString("respMsg");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The four-argument sendResult takes the callback id, a status and a payload. respCode
            // "0000" sends status "1" with a JSON of the three values, "1111" sends "11" with no
            // payload, and any other code sends "0" with respMsg or the default text when respMsg
            // is empty.
            switch (resultCode) {
                case RESULT_OK:
                    if (respCode.equals("0000")) {
                        resultString = String.format("{\"result\":\"%s\",\"respCode\":\"%s\",\"respMsg\":\"%s\"}",
                                new Object[]{result, respCode, respMsg});
                        Log.d("encryptInputDialog:", respCode);
                        WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "1", resultString);
                    } else if (respCode.equals("1111")) {
                        WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "11", "");
                    } else {
                        if (!respMsg.equals("")) {
                            WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "0", respMsg);
                        } else {
                            WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "0", resultString);
                        }
                    }
                    break;
                default:
                    WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "0", resultString);
                    break;
            }

        } else if (requestCode == 3000) {

        } else if (requestCode == REQUEST_AUTH_ACTIVITY_CODE) {
            // sina
            SsoHandler mSsoHandler = SinaAuthorize.getSsoHandler();
            // The Weibo SSO handler exists only if authorization was started, so a stray result
            // with code 1 is dropped.
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }

        } else if (requestCode == 9101) {

            // Card result 110 replies with status "1" when the JSON includes a full card number
            // and "0" otherwise; result 9102 replies with the "dataDetail" extra. A null intent
            // sends nothing in either case.
            switch (resultCode) {
                case 110:
                    if (data != null) {
                        String cardinfo = getCardInfoJson(data);
                        if (cardinfo.contains("fullCardNum")) {
                            WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "1", cardinfo);
                        } else {
                            WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "0", cardinfo);
                        }
                    }
                    break;
                case 9102:
                    if (data != null) {
                        String dataDetail = data.getStringExtra("dataDetail");
                        WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "1", dataDetail);
                    }
                    break;
            }

        } else if (requestCode == 9103) {
            if (resultCode == Activity.RESULT_OK) {
                // A picked image needs both a content URI and a non-empty resourceUrl; if either
                // is missing, status "2" is sent instead of uploading.
                Uri imageUri = data.getData();
                if (imageUri != null && !TextUtils.isEmpty(resourceUrl)) {
                    try {
                        SoftReference<Bitmap> thumbnail = new SoftReference<>(Common.getThumbnail(mContext, imageUri, 1024));
                        // The "_data" column of the picked URI gives the file path that the size
                        // check, rotation and saving use.
                        Cursor cursor = managedQuery(imageUri, new String[]{"_data"}, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        String imagePath = cursor.getString(columnIndex);
                        // 图片大于 5120 时不上传
                        if (FileIoTool.getInstance(this).getFileSizeKb(imagePath) > 5120.0) {
                            showToast(R.string.my_advice_image_hint);
                        } else {
                            // The loading dialog is reused if it exists, or created, and stays up
                            // until the upload callback dismisses it; it is also dismissed if file
                            // access fails.
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            } else if (loadingDialog == null) {
                                loadingDialog = DialogUtil.createProgressDialog(this,"载入中，请稍候", true);
                                loadingDialog.show();
                            }
                            // The thumbnail is rotated using the orientation of the original file
                            // at imagePath.
                            SoftReference<Bitmap> rotated = new SoftReference<>(Common.rotaingImageView(imagePath,
                                    thumbnail.get()));
                            // 缩放
                            int width = getResources().getDisplayMetrics().widthPixels;
                            int height = getResources().getDisplayMetrics().heightPixels;
                            // The image is kept if it fits the screen in both directions;
                            // otherwise it is scaled to screen width. For example, on a 1080 by
                            // 1920 screen, a 1200 by 900 image is too wide and is scaled to 1080
                            // wide.
                            SoftReference<Bitmap> scaled = rotated.get().getHeight() <= height
                                    && rotated.get().getWidth() <= width ? rotated
                                    : new SoftReference<>(BitmapUtil.scaleBitmap(rotated.get(), width));
                            // 图片保存本地
                            String uploadPath = FileIoTool.getExternalRootPath()
                                    + "/my_advice/image_my_advice1.jpg";
                            // Every upload overwrites the same file name, so only the latest
                            // picked image is on disk.
                            FileIoTool.getInstance(this).saveBitmap(scaled.get(), uploadPath);
                            // 上传图片
                            uploadFile(uploadPath, new DismissCallbackListener(this));
                        }
                    } catch (FileNotFoundException e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } catch (IOException e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                } else {
                    WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "2", "");
                }
            }

        } else if (requestCode == 9104) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the image from a fixed source path that the earlier capture request is
                // expected to have written.
                String imagePath = FileIoTool.getExternalRootPath()
                        + "/my_advice/image_my_advice_source.jpg";
                BitmapFactory.Options map = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of each dimension, for example 4000 by 3000
                // pixels to 1000 by 750, which limits memory before rotation.
                map.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, map);
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                } else if (loadingDialog == null) {
                    loadingDialog = DialogUtil.createProgressDialog(this,"载入中，请稍候", true);
                    loadingDialog.show();
                }
                bitmap = Common.rotaingImageView(imagePath, bitmap);
                // 缩放
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // The same fit test as the 9103 branch: the image is scaled only when it is taller
                // or wider than the screen.
                if (bitmap.getHeight() > height || bitmap.getWidth() > width) {
                    bitmap = BitmapUtil.scaleBitmap(bitmap, width);
                }
                // 图片保存本地
                String uploadPath = FileIoTool.getExternalRootPath()
                        + "/my_advice/image_my_advice1.jpg";
                FileIoTool.getInstance(this).saveBitmap(bitmap, uploadPath);
                // 上传图片
                uploadFile(uploadPath, new UploadResultCallback(this));
            }

        } else if (requestCode == 9200) {
            // Requests 9200 and 9201 both report the shared state value and then reset it to "2".
            WebBridge.getInstance().sendResult(webView,
                    state, function.getCallbackId());
            state = "2";

        } else if (requestCode == 9201) {
            WebBridge.getInstance().sendResult(webView,
                    state, function.getCallbackId());
            state = "2";

        } else if (requestCode == 9202) {
            // 获取用户信息的登录回调
            JSONObject jsonObject = null;
            // Answers the login started by startAccountLogin; the current user fields are sent
            // whatever the result code, so a cancelled login still returns the values UserInfo
            // holds.
            jsonObject = new JSONObject();
            try {
                jsonObject.put("realName", UserInfo.REALNAME);
                jsonObject.put("nickName", UserInfo.NICKNAME);
                jsonObject.put("mobile", UserInfo.MOBILE);
                jsonObject.put("usrsysid", UserInfo.USER_NAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = jsonObject.toString();
            JavaScriptPlugin.callbackJS(handler, webView,
                    function.getCallbackId(), result);
        }
    }

    /**
     * Resolves a picked contact to its phone numbers. With more than one number, a single-choice
     * dialog opens with the first selected, and PhoneNumberClickListener receives the full array.
     * With exactly one, the spaceless number is sent straight back. With none, only a toast is
     * shown and the page gets no reply.
     */
    private void handleContactPick(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                List<String> Phonenumbers = new ArrayList<>();

                ContentResolver resolver = getContentResolver();
                Uri contactsUri = data.getData();
                Cursor cursor = null;
                try {
                    // If the query throws, the switch is left without any reply to the page.
                    cursor = managedQuery(contactsUri, null, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                if (cursor.getCount() <= 0) {
                    Toast.makeText(this, R.string.get_contacts_false, Toast.LENGTH_LONG).show();
                    return;
                }
                cursor.moveToFirst();
                String name = cursor .getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                String contactsId = cursor.getString(cursor .getColumnIndex(ContactsContract.Contacts._ID));

                // Phone rows are selected by the contact id read from the picked contact's cursor.
                Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactsId,
                        null,
                        null);

                int phoneNum = phoneCursor.getCount();
                if (phoneNum <= 0) {
                    Toast.makeText(this, R.string.get_contacts_false, Toast.LENGTH_LONG).show();
                    return;
                }
                // Numbers are gathered in cursor order, and index 0 in the dialog matches the
                // first row.
                if (phoneCursor.getCount() > 1) {
                    phoneCursor.moveToFirst();
                    Phonenumbers.add(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));

                    while (phoneCursor.moveToNext()) {
                        Phonenumbers.add(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请选择此联系人的号码");
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    String[] conts = Phonenumbers.toArray(new String[0]);
                    SelectedIndexListener listener = new SelectedIndexListener(this);
                    builder.setSingleChoiceItems(conts, 0, listener);

                    PhoneNumberClickListener confirmListener = new PhoneNumberClickListener(this, conts);
                    builder.setPositiveButton("确定", confirmListener);
                    builder.show();
                } else {
                    // A fresh query cursor starts before the first row, so moveToNext visits the
                    // single number.
                    while (phoneCursor.moveToNext()) {
                        String strPhoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        strPhoneNumber = strPhoneNumber.replaceAll(" ", "");
                        WebBridge.getInstance().sendResult(webView,strPhoneNumber, function.getCallbackId());
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Builds the card JSON sent to the page. cardNumber is masked, so "622848" and "1234" give
     * "622848****1234", and it is empty unless both parts exist. Without a track KSN, track2 holds
     * the CryptoFacade encoding of the hex-decoded track data. With a KSN, the raw hex, the KSN
     * and boxSid are sent and track2 is empty.
     */
    private static String getCardInfoJson(Intent data) {
        String cardNumber = "";
        String firstNo = data.getStringExtra("firstSixNo");
        String lastNo = data.getStringExtra("lastFourNo");
        String trackEn = data.getStringExtra("trackEncryption");
        String trackKsn = data.getStringExtra("trackksn");
        if (!TextUtils.isEmpty(firstNo) && !TextUtils.isEmpty(lastNo)) {
            cardNumber = firstNo.concat("****").concat(lastNo);
        }
        String fullCardNum = data.getStringExtra("fullCardNum");
        String boxSid = data.getStringExtra("boxSid");
        byte[] bytes = null;
        String track2Param = null;

        // If the hex text is missing or decoding fails, track2Param stays null, and JSONObject.put
        // with a null value leaves the "track2" key out.
        if (!TextUtils.isEmpty(trackEn)) {
            try {
                bytes = HexCodec.hexToBytes(trackEn);
                track2Param = CryptoFacade.encodeString(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(fullCardNum)) {
                jsonObj.put("fullCardNum", fullCardNum);
            }
            jsonObj.put("cardNumber", cardNumber);
            if (Common.isNullOrEmpty(trackKsn)) {
                jsonObj.put("track2", track2Param);
            } else {
                jsonObj.put("track2DataKsn", trackEn);
                jsonObj.put("trackKsn",trackKsn );
                jsonObj.put("boxSid",boxSid );
                jsonObj.put("track2","" );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Works like handleContactPick, but numbers have spaces and hyphens removed and replies carry
     * a status. An empty contact or no numbers sends "0". Several numbers open a dialog whose
     * confirm listener also gets the contact name. One number is trimmed to its last 11 characters
     * and sent with the name as JSON under status "1". Any non-OK result sends "0".
     */
    private void handlePhonePick(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                List<String> Phonenumbers = new ArrayList<>();
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                Cursor cursor = null;

                try {
                    cursor = managedQuery(contactData, null, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                if (cursor.getCount() <= 0) {
                    WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "0", "");
                    return;
                }
                cursor.moveToFirst();

                String name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
                String contactId = cursor.getString(cursor .getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + contactId, null, null);

                int numcount = phone.getCount();
                if (numcount <= 0) {
                    WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "0", "");
                    return;
                }
                String strPhoneNumber = "";
                if (phone.getCount() > 1) {
                    phone.moveToFirst();
                    strPhoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                    strPhoneNumber = strPhoneNumber.replace(" ", "");
                    strPhoneNumber = strPhoneNumber.replace("-", "");
                    Phonenumbers.add(strPhoneNumber);

                    while (phone.moveToNext()) {
                        strPhoneNumber = phone.getString(phone .getColumnIndex(Phone.NUMBER));
                        strPhoneNumber = strPhoneNumber.replace(" ", "");
                        strPhoneNumber = strPhoneNumber.replace("-", "");
                        Phonenumbers.add(strPhoneNumber);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请选择此联系人的号码");
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    String[] conts = Phonenumbers.toArray(new String[0]);
                    ItemSelectListener listener = new ItemSelectListener(this);
                    builder.setSingleChoiceItems(conts, 0, listener);
                    ContactSelectListener confirmListener = new ContactSelectListener(this, conts, name);
                    builder.setPositiveButton("确定", confirmListener);
                    builder.show();
                } else {
                    while (phone.moveToNext()) {
                        strPhoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                        strPhoneNumber = strPhoneNumber.replace(" ", "");
                        strPhoneNumber = strPhoneNumber.replace("-", "");
                        strPhoneNumber = strPhoneNumber.replaceAll(" ", "");
                        // Longer numbers keep only their last 11 characters; for example, "+86
                        // 123-4567-8901" becomes "+8612345678901" and then "12345678901". Shorter
                        // numbers are kept whole.
                        if (strPhoneNumber.length() >= 11) {
                            strPhoneNumber = strPhoneNumber.substring(strPhoneNumber.length() - 11);
                        } else {
                            strPhoneNumber = strPhoneNumber.substring(0);
                        }
                        // 号码与姓名按 JSON 字符串转义，避免引号破坏结果
                        String result = String.format("{\"phoneNumber\":%s,\"name\":%s}",new Object[] { JSONObject.quote(strPhoneNumber), JSONObject.quote(name) });
                        Log.d("getContact:", result);
                        WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "1", result);
                    }
                }
                break;
            default:
                WebBridge.getInstance().sendResult(webView, function.getCallbackId(), "0", "");
        }
    }

    /**
     * The layout must be set before initViews or loadBizUrl look up views. Outside content-tab
     * mode, the page loads at once from the "http" or "bizResurl" extra. In content-tab mode only
     * the views are built here, and the app is opened in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chinaums_webview);
        fromContentTab = getIntent().getBooleanExtra(FROM_CONTENTTAB_FLAG,
                false);
        appListControl = AppListControl.getInstance();
        activity = this;

        if (!fromContentTab) {
            if (getIntent().getStringExtra("http") != null) {
                bizType = "03";
                resourceUrl = getIntent().getStringExtra("http");
                new StringBuilder("WebViewCommon跳转网址 ").append(resourceUrl);
            } else {
                resourceUrl = getIntent().getStringExtra("bizResurl");
            }
            // A serialized app in the intent lets loadBizUrl skip the lookup by bizCode.
            intentBizApp =getIntent().hasExtra("publicBizApp") ? (PublicBizApp) getIntent().getSerializableExtra("publicBizApp") : null;

            loadBizUrl(resourceUrl);

        } else {
            initViews();
        }
    }

    /**
     * The message handler is detached first so it stops referring to this activity. The loading
     * dialog is then dropped, and the WebView is destroyed and nulled.
     */
    @Override
    public void onDestroy() {
        actionHandler.setActivity(null);
        dismissLoading();
        loadingDialog = null;
        hasResumed = false;
        // Resets a shared flag in ActivityOrderManage when this screen goes away.
        ActivityOrderManage.isRequestOneTime = false;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * In content-tab mode only the loading dialog is dismissed; otherwise the action handler is
     * paused until onResume resumes it.
     */
    @Override
    public void onPause() {
        if (fromContentTab) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        } else {
            this.actionHandler.pause();
        }
        // 余额查询 不再发送 viewWillAppear 事件
        if (!TextUtils.isEmpty(baseUrl)
                && baseUrl.contains("BIZ-BALANCE-QUERY")) {
            // Because every pause clears the flag and the next resume only sets it again, a
            // balance query page never receives viewWillAppear.
            hasResumed = false;
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Reports the launch events once. Content-tab mode opens or downloads the "BIZ-NATIONAL-YXLM"
     * app unless an automatic login is in progress. The other mode restores the shared base URL,
     * rebinds the action handler and notifies the page.
     */
    @Override
    protected void onResume() {
        MyApplication.getInstance(WebViewCommon.this).setMfrom(0);
        // The "qmh" extra turns off tinting before the base class resumes.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("qmh")) {
            isNeedTint = false;
        }
        super.onResume();
        if (!launchLogged) {
            launchLogged = true;
            Common.onEvent(mContext, bizCode + "_time", null);
            Common.biz_time = bizCode + "_time";
            Common.onEvent(mContext, bizCode + "_launch", null);
        }
        isCanBackground = true;
        if (fromContentTab) {
            if (ActivityHome.isAutoLogining) {
                showToast(getResources().getString(R.string.is_auto_logining));
                backToHomeActivity();
            } else {
                // The app opens only when its version status is "done"; otherwise a download is
                // started with a non-cancelable dialog, and only if checkBizAppDownload allows it.
                PublicBizApp quanminhui = (PublicBizApp) appListControl.getmCurrentBizAppHashMap().get("BIZ-NATIONAL-YXLM");
                if (quanminhui != null) {
                    if (!TextUtils.isEmpty(quanminhui.getBizAppVerStatus())
                            && quanminhui.getBizAppVerStatus().equals("done")) {
                        openBizApp(quanminhui);
                    } else {
                        if (BizAppUtil.checkBizAppDownload(this, quanminhui)) {
                            ActivityHome.isDownloading = true;
                            if (loadingDialog == null) {
                                loadingDialog = DialogUtil.createProgressDialog(this,"载入中，请稍候", false);
                            }

                            loadingDialog.show();
                            quanminhui.downLoadHomeBiz(handler, this,quanminhui);
                        }
                    }
                }
            }
        } else {
            // 设置用户网址
            if (!TextUtils.isEmpty(baseUrl)) {
                // Another instance may have changed this shared URL while this one was covered,
                // and the 9001 branch reads it.
                LoadPublicBizAppThread.baseBizUrl = baseUrl;
            }
            actionHandler.setActivity(this);
            this.actionHandler.resume();

            // The first resume follows onCreate and sends nothing; only later returns to this
            // screen send viewWillAppear.
            if (hasResumed) {
                WebBridge.getInstance().notifyJs(this.webView, "viewWillAppear");
            } else {
                hasResumed = true;
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sent on every stop, pairing with the viewWillAppear sent on later resumes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        WebBridge.getInstance().notifyJs(webView, "viewWillDisappear");
    }

    /**
     * Looks up the header and WebView. Content-tab mode shows the coupon and card entries and
     * hides return and share; the other mode shows "loading" as the title with return and share
     * visible. Click and long-press listeners are attached in both modes.
     */
    private void initViews() {
        topTitleLayout = (RelativeLayout)findViewById(R.id.top_title_layout);
        titleView = (TextView) findViewById(R.id.uptl_title);
        myCouponLayout = (LinearLayout) findViewById(R.id.mycoupon);
        myCardView = (ImageView) findViewById(R.id.mycard);
        returnButton = (ImageView) findViewById(R.id.uptl_return);
        dividerView = findViewById(R.id.shuxian);
        closeView = (TextView) findViewById(R.id.close);
        webView = (BizWebView) findViewById(R.id.webview01_chinaums_webview);
        shareButton = (Button) findViewById(R.id.uptl_share);

        if (fromContentTab) {
            titleView.setText(getResources().getString(R.string.bizapp_name_qmh));
            myCouponLayout.setVisibility(View.VISIBLE);
            myCardView.setVisibility(View.VISIBLE);
            returnButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.loading);
            myCouponLayout.setVisibility(View.GONE);
            myCardView.setVisibility(View.GONE);
            returnButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }

        closeView.setOnClickListener(new BackToHomeListener(this));
        returnButton.setOnClickListener(new BackPressedListener(this));
        returnButton.setOnLongClickListener(new LongClickHomeListener(this));
        myCardView.setOnClickListener(new MyCardClickListener(this));
        myCouponLayout.setOnClickListener(new CouponClickListener(this));
    }

    /**
     * Reports a failure to the page as {"errCode":"2222","errInfo":...} through the handler, using
     * the pending call's callback id.
     */
    final void sendErrorCallback(String errInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", "2222");
            jsonObject.put("errInfo", errInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JavaScriptPlugin.callbackJS(this.handler, this.webView,
                function.getCallbackId(), jsonObject.toString());
    }

    /**
     * 让进度条消失
     */
    final void dismissLoading() {
        // Checking isShowing avoids dismissing a dialog that was never shown.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Type "03" pages always finish. Otherwise, close and divider visibility follows whether the
     * WebView can go back, and the app's "popToHome" param decides the rest. The content tab goes
     * back in history or home. Other screens go back in history, confirm a return home, go home,
     * or finish.
     */
    @Override
    public void onBackPressed() {
        if ("03".equals(bizType)) {
            finish();
        } else {
            //webView是否可以回退到上一层
            boolean isCanGoBack = Common.customCanGoBack(webView);
            // Close and divider are shown exactly when there is history to go back through.
            if (isCanGoBack) {
                closeView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }

            // A pay result page reports 9002 so that the screen which opened it also unwinds to
            // ContentTab.
            if (isResult) {
                setResult(9002);
                startActivity(new Intent(activity, ContentTab.class));
                finish();
            }
            if (isRefreshWebView) {
                isRefreshWebView = false;
                finish();
            }
            // Missing params become "", and missing or non-JSON params or an absent "popToHome"
            // key throw JSONException, so popToHome is false in those cases.
            String bizParams = currentBizApp != null ? currentBizApp.getBizParams() : "";
            boolean isPopToHome = false;
            try {
                JSONObject jsonObject= new JSONObject(bizParams);
                 isPopToHome = jsonObject.getBoolean("popToHome");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // In the content tab, popToHome skips history and returns home at once.
            if (fromContentTab) {
                if (isCanGoBack && !isPopToHome) {
                    webView.goBack();
                } else {
                    backToHomeActivity();
                }
            } else {
                // With history and popToHome, the user must confirm before going home; with
                // neither, the activity finishes.
                if (isCanGoBack) {
                    if (isPopToHome) {
                        Common.showHintDialog(this, getResources().getString(R.string.prompt), "是否要返回全民付主页", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), Gravity.CENTER, new BackHomeHandler(this), new NoOpDialogHandler(this));
                    } else {
                        webView.goBack();
                    }
                } else {
                    if (isPopToHome) {
                        backToHomeActivity();
                    } else {
                        finish();
                    }
                }
            }
        }

    }

    /**
     * Request 9202 makes onActivityResult send the user's name, nickname, mobile and user id back
     * to the page.
     */
    public final void startAccountLogin() {
        Intent intent = new Intent(this, ActivityLogin.class);
        intent.putExtra("useAccountLogin", true);
        startActivityForResult(intent, 9202);
    }

    /////////  客户端   /////////
    private static final class ActionMessageHandler extends BaseMessageHandler {
        /**
         * Set by setActivity from onResume and onDestroy, so this static nested handler never
         * holds the activity by itself after destruction.
         */
        protected Activity activity;

        final void setActivity(Activity activity) {
            this.activity = activity;
        }

        /**
         * Handles messages from dispatched page calls. msg.obj is turned into text with
         * String.valueOf, so a null object becomes "null". The Weibo and WeChat SDKs are
         * initialised and registered on every message, before the switch.
         */
        @Override
        @SuppressLint("NewApi")
        protected final void processMessage(Message msg) {
            WebViewCommon webViewCommon = (WebViewCommon) activity;
            String parms = String.valueOf(msg.obj);
            Bundle bundle = msg.getData();
            if (bundle != null) {
                if (bundle.containsKey("shareType")) {
                    String shareType = bundle.getString("shareType");
                }
            }
            SinaInit.initWeiboSDK(activity);
            WechatInit.initWechat(activity);
            WechatInit.registerWechat(activity);

            switch (msg.what) {
                // Message 6 copies the text to the clipboard and confirms with a toast.
                case 6:
                    ((ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE)).setText(parms);
                    Toast.makeText(activity.getBaseContext(), "复制成功",Toast.LENGTH_LONG).show();
                    break;
            // Message 9006 notifies the page with the pending call's callback id as the event
            // name, and message 9007 asks WebBridge to go back.
            case 9006:
                    WebBridge.getInstance().notifyJs(webViewCommon.webView, function.getCallbackId());
                    break;
            case 9007:
                    WebBridge.getInstance().goBack(activity);
                    break;
                // Message 9010 packs the area location map, locate type and area code into the
                // location result for the page.
                case 9010:
                    Bundle data = msg.getData();
                    HashMap<String, String> AreaLocation = (HashMap<String, String>) data.getSerializable("AreaLocation");
                    String areaCode = data.getString("areaCode");
                    String areaLocateType = data.getString("areaLocateType");
                    String areaLocation = Common.packLocationJsonString(AreaLocation);
                    String packResult = Common.getSendLocationInfo(activity, areaLocateType, areaLocation, areaCode);
                    // Calls that came from the third-party JavaScript API are answered through the
                    // static sender, and other calls through the instance sender.
                    boolean isFromJs = data.getBoolean("isFromJSThirdAPI", false);
                    Log.d("获取地理信息：", packResult);
                    if (isFromJs) {
                        WebBridge.getInstance();
                        WebBridge.sendResultStatic(webViewCommon.webView, packResult, function.getCallbackId());
                    } else {
                        WebBridge.getInstance().sendResult(
                                webViewCommon.webView, packResult, function.getCallbackId());
                    }

                    break;
                // Message 9011 answers the pending call with an empty result.
                case 9011:
                    Bundle data1 = new Bundle();
                    boolean isFromJs1 = msg.getData().getBoolean("isFromJSThirdAPI", false);
                    if (isFromJs1) {
                        WebBridge.getInstance();
                        WebBridge.sendResultStatic(webViewCommon.webView, "",function.getCallbackId());
                    } else {
                        WebBridge.getInstance().sendResult(webViewCommon.webView, "", function.getCallbackId());
                    }

                    break;
            default:
                break;
            }
        }
    }

    ////////////  upload callback接口  //

    interface UploadCallback {
        /**
         * Implemented by the listeners the image branches pass to uploadFile, and handed on to
         * FileUploadResponseHandler.
         */
        public void onFailure();

        public void onSuccess(String responseBody);
    }
    ///////////////////////////////
    ///////////上传照片－upload  ///
    private void uploadFile(String filePath, final UploadCallback callback) {
        // Sends the file as a multipart POST field named "file"; AsyncHttpClient runs the request
        // asynchronously, and the outcome reaches the callback through FileUploadResponseHandler.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        String url = "http://upload.example/upload-server/upload/uploadFile";
        File file = new File(filePath);
        // If the file cannot be added, the exception is only printed and the request is still
        // posted without the file part.
        try {
            params.put("file", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.post(url, params, new FileUploadResponseHandler(
                this, callback));
    }

    private static String extractBizAppPath(String appUrl) {
        if (appUrl != null) {
            return appUrl.substring(appUrl.indexOf("BizApp"), appUrl.lastIndexOf("/"));
        }

        return null;
    }

    /**
     * Every view, including the WebView, is removed from the window before the activity finishes.
     */
    @Override
    public void finish() {
        ((ViewGroup)getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    /**
     * Copies each page title into the header when not in content-tab mode, except for blank and
     * native-call URLs, and hides the coupon entry when it does.
     */
    class TitleChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            String url = view.getUrl();
            Log.d(logTag, "onReceivedTitle():title=" + title + ",url=" + url);
            if (!fromContentTab && !UrlUtil.isBlankUrl(url) && !UrlUtil.isObjcUrl(url)) {
                titleView.setText(title);
                myCouponLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the page's navigation events: it intercepts native calls and tel: links, shows and
     * hides the loading dialog, sets the header for the current history state, and sends app data
     * to the page once it loads.
     */
    final class BizPageWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("shouldOverrideUrlLoading", url);
            // A native-call URL is parsed into the shared function, tagged with this app's bizCode
            // and dispatched with the action handler; true is returned so the WebView never
            // navigates to it, even when parsing fails.
            if (UrlUtil.isObjcUrl(url)) {
                function = functionParser.parseFunction(url);
                if (function == null) {
                    Log.e(logTag, "vfunction is NULL");
                    return true;
                }
                function.setParams(bizCode);
                FunctionDispatcher.executeFunction2(function, WebViewCommon.this, webView, callbackWebView, actionHandler);
            } else if (!TextUtils.isEmpty(url) && url.trim().startsWith("tel:")) {
                // tel: links open the dialer instead of loading.
                Common.dial(url, WebViewCommon.this);
                return true;
            } else {
                // Every other URL keeps the default WebViewClient behaviour.
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        /**
         * The dialog is shown only if it exists and the app asks for loading display. Outside
         * content-tab mode, message 10 is also posted to the handler 10000 ms later.
         */
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e(logTag, "onPageStarted():url=" + url);
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    if (currentBizApp != null && currentBizApp.isBizShowLoading()) {
                        loadingDialog.show();
                        if (!fromContentTab) {
                            handler.sendEmptyMessageDelayed(10, 10000);
                        }
                    }
                }
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Sets the header for the history state, dismisses the loading dialog, then gives the page
         * its data. Pending XMLData is sent for "navToNewView" and "navToPaymentView". Otherwise
         * the app params are sent with native-only keys stripped, and super is skipped in that
         * case. A blank page makes WebBridge go back.
         */
        @Override
        public final void onPageFinished(WebView view, String url) {
            Log.e(logTag, "onPageFinished():url=" + url);

            // These branches read currentBizApp without a null check, so in content-tab mode an
            // app must already be resolved when a page finishes.
            if (!Common.customCanGoBack(webView) && fromContentTab && currentBizApp.isBizNeedLogin()) {
                myCouponLayout.setVisibility(View.VISIBLE);
                myCardView.setVisibility(View.VISIBLE);
                returnButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
            } else if (!Common.customCanGoBack(webView) && fromContentTab && !currentBizApp.isBizNeedLogin()){
                myCouponLayout.setVisibility(View.GONE);
                myCardView.setVisibility(View.GONE);
                returnButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
            } else {
                myCouponLayout.setVisibility(View.GONE);
                myCardView.setVisibility(View.GONE);
                returnButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }

            dismissLoading();

            if (funID != null && funID.equals("navToNewView")) {
                funID = null;
                webView.loadUrl("javascript:loadData('" + DialogUtil.base64Encode(XMLData.trim()) + "')");
            } else if (funID != null && funID.equals("navToPaymentView")) {
                funID = null;
                webView.loadUrl("javascript:loadData('" + DialogUtil.base64Encode(XMLData.trim()) + "')");
            } else {
                if (currentBizApp != null&& !UrlUtil.isNullString(currentBizApp.getBizParams())) {
                    funID = null;
                    String dictionaryStr = currentBizApp.getBizParams();
                    Log.d("WebViewCommon====mUserapp.getBizParams==>", dictionaryStr);
                    // contains is a plain substring test, so it can match a value as well as a
                    // key; removing a key that is absent changes nothing. For example,
                    // {"popToHome":true,"a":1} is sent as {"a":1}.
                    if (dictionaryStr.contains("popToHome")||dictionaryStr.contains("isFullscreen")||dictionaryStr.contains("isShowHome")||dictionaryStr.contains("isBounceUnabled")||dictionaryStr.contains("needAccountState")||dictionaryStr.contains("isExtends") ) {
                        JSONObject tempJsonObject = null;
                        try {
                            tempJsonObject = new JSONObject(dictionaryStr);
                            if (dictionaryStr.contains("popToHome")) {tempJsonObject.remove("popToHome");}
                            if (dictionaryStr.contains("isFullscreen")) {tempJsonObject.remove("isFullscreen");}
                            if (dictionaryStr.contains("isShowHome")) {tempJsonObject.remove("isShowHome");}
                            if (dictionaryStr.contains("isBounceUnabled")) {tempJsonObject.remove("isBounceUnabled");}
                            if (dictionaryStr.contains("needAccountState")) {tempJsonObject.remove("needAccountState");}
                            if (dictionaryStr.contains("isExtends")) {tempJsonObject.remove("isExtends");}
                            dictionaryStr= tempJsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("WebViewCommon====mUserapp.getBizParams==>", currentBizApp.getBizParams());
                    webView.loadUrl("javascript:loadData('" + DialogUtil.base64Encode(dictionaryStr) + "')");
                    return;
                } else if (UrlUtil.isBlankUrl(url)) {
                    // A blank page with no app params is left at once by going back.
                    funID = null;
                    WebBridge.getInstance().goBack(WebViewCommon.this);
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public final void onReceivedSslError(WebView view,
                                             SslErrorHandler handler, SslError error) {
            if (error != null) {
                Log.d(logTag, "onReceivedSslError():error=" + error.getPrimaryError());
            }
            // 证书无效时不加载页面
            handler.cancel();
        }

        /**
         * The dialog is dismissed on a load error so it does not stay up over a failed page.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode,
                                          String description, String failingUrl) {
            dismissLoading();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
