/*
 * Bridges H5 pages shown in a WebView to native Android features. Each method either starts
 * another screen with a request code, sends a request through InfoTask or CommonInfoTask with a
 * callback wrapper, or answers the page at once by loading a "javascript:" URL into the WebView.
 * Answers usually go through invokeJsWithEncodedData (one Base64 argument) or setWebData (two
 * Base64 arguments); callJsFunction passes text raw. Location requests end in
 * handleLocationRequest, which answers from cached data when it is younger than 900000 ms (15
 * minutes) and starts a LocationHelper otherwise. Shared state lives in static fields of
 * BasicActivity, WebViewCommon, UserInfo and LoadPublicBizAppThread.
 */
package cn.welbera.dynamicengine;

import a_vcard.android.syncml.pim.PropertyNode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import cn.welbera.location.LocationHelper;
import cn.welbera.util.ContactsUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryStore;
import cn.welbera.util.HttpTool;
import cn.welbera.util.NetUtil;
import cn.welbera.util.UrlUtil;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.DialogUtil;

import com.analytics.agent.EventReporter;
import com.chinaums.ttf.ActivityTtfSetCard;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.encoding.EncodingHandler;
import com.lanberix.chinaums.ActivitySelectSwipeCardType;
import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.resourcepack.load.LoadPublicBizAppThread;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.EncryptInputDialogActivity;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.querybalance.ui.SwipeCardActivity;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.request.RequestDeleteUserHistoryData;
import com.welbera.chinaums.user.request.RequestEPOSBillQuery;
import com.welbera.chinaums.user.request.RequestGetCardInfo;
import com.welbera.chinaums.user.request.RequestGetUserHistoryData;
import com.welbera.chinaums.user.request.RequestNewGetCardDetailInfo;
import com.welbera.chinaums.user.request.RequestQmhSearchBindCard;
import com.welbera.chinaums.user.request.RequestSetUserHistoryData;
import com.welbera.chinaums.user.request.RequestVerifyCardAndName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5与native Bridge
 */
public class BizAppJsBridge {

    /**
     * Log tag used by every log call in this class: the simple class name.
     */
    static final String TAG = BizAppJsBridge.class.getSimpleName();
    public static boolean isRunning = false;
    public static boolean realNameRequested = false;

    /**
     * 建议留言启动相机
     */
    public static void takePhotoForAdvice(final BasicActivity activiy) {
        // Storage is checked twice: first to create the my_advice folder under the external root,
        // then to decide between the camera and a toast. FileIoTool.getInstance(activity) always
        // runs before the static path helpers in this class.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileIoTool.getInstance(activiy);
            FileIoTool.makeDirs(FileIoTool.getExternalRootPath() + "/my_advice");
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // EXTRA_OUTPUT makes the camera write the full-size photo to
            // my_advice/image_my_advice_source.jpg, replacing the last one. Whoever handles
            // request code 9104 in onActivityResult finds the image at that path, not in the
            // returned intent.
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(FileIoTool.getExternalRootPath() + "/my_advice", "image_my_advice_source.jpg")));
            activiy.startActivityForResult(intentCamera, 9104);
        } else {
            // Without mounted external storage no activity starts; only a toast is shown.
            activiy.showToast(R.string.limits_no_sdcard_text);
        }
    }

    /**
     * 建议留言从相册选择图片
     */
    static void pickPhotoForAdvice(BasicActivity activity) {
        // Same folder preparation as takePhotoForAdvice, so both advice photo paths share one
        // directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileIoTool.getInstance(activity);
            FileIoTool.makeDirs(FileIoTool.getExternalRootPath() + "/my_advice");
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Gallery pick; the result comes back under request code 9103, with the chosen image's
            // content URI in the returned intent's data.
            Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intentGallery, 9103);
        } else {
            activity.showToast(R.string.limits_no_sdcard_text);
        }
    }

    /**
     * Passes the audio manager state straight through from Common.
     */
    public int getAudioManagerState() {
        return Common.getAudioManagerState();
    }

    public void startQrScan(Activity activity) {
        // Common.isFastDoubleClick(2) drops a repeated tap, so a double tap starts only one
        // scanner.
        if(Common.isFastDoubleClick(2)){
            return;
        }
        if (Common.isCameraCanUse()) {
            // Starts the scanner with request code 999 and also puts 999 in the "resultCode"
            // extra, with "type" 0. The scanned text returns through the host activity's
            // onActivityResult under 999.
            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.putExtra("resultCode", 999);
            intent.putExtra("type", 0);
            activity.startActivityForResult(intent, 999);
        }else{
            // If the camera can't be used, the user gets a long toast and no scanner starts.
            Toast.makeText(activity, activity.getResources().getString(R.string.camera_permission_prompt), Toast.LENGTH_LONG).show();
        }
    }


    public void pickContact(final Activity activity, Handler handler) {
        // Contact picker over the contacts provider; the picked contact's URI returns under
        // request code 9000.
        Intent friend = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Checking that something can handle ACTION_PICK first avoids the
        // ActivityNotFoundException that startActivityForResult throws when no app matches.
        if (BizAppUtil.isIntentResolvable(activity, friend)) {
            // Sets the shared static BasicActivity.isRunBackground flag before leaving for the
            // picker; dialPhone and pickContactWithCallback set it the same way.
            BasicActivity.isRunBackground = true;
            activity.startActivityForResult(friend, 9000);
        } else {
            // The failure toast is posted to the handler's looper instead of being shown inline,
            // so it runs on the handler's thread whatever thread called this method.
            handler.post(new ContactsFailureToast(this,activity));
        }
    }

    /**
     * Only webView, the callback name and result are used: the result is Base64-encoded and passed
     * as the single argument of the page's callback.
     */
    public void sendStringToJs(final Activity activity, Handler mHandler, WebView webView, Function function, String result) {
        invokeJsWithEncodedData(webView, result, function.getCallbackName());
    }

    /**
     * LoadPublicBizAppThread.baseBizUrl is a static field shared by every caller, so this loads
     * whatever business page was set there last.
     */
    public void loadBizAppPage(final Activity activity, WebView webView) {
        String baseBizUrl = LoadPublicBizAppThread.baseBizUrl;
        // An http URL is loaded straight into the WebView, with no local file access.
        if (UrlUtil.isHttpUrl(baseBizUrl) || UrlUtil.isHttpUrl(baseBizUrl)) {
            webView.loadUrl(baseBizUrl);
        } else if (TextUtils.isEmpty(baseBizUrl)) {
            return;
        } else {
            baseBizUrl = baseBizUrl.replace("file://", "/");
  /* 从资源包加载业务页面 */
            byte[] bizResByte = FileIoTool.readAbsoluteFileBytes(baseBizUrl);
            // A missing or unreadable package file gives null and ends the call silently, again
            // leaving isRefreshWebView unset.
            if(bizResByte == null){
                return;
            }

            // The package file holds Base64 text of the HTML; the bytes become a String in the
            // platform default charset and are then decoded into markup.
            String str_response = new String(bizResByte);
            str_response = DialogUtil.base64Decode(str_response);
            // The base URL is the file's parent directory as UrlUtil.getParentPath returns it, so
            // relative links and scripts in the decoded HTML resolve against the package folder.
            String path = "file://" + UrlUtil.getParentPath(baseBizUrl);
            webView.loadDataWithBaseURL(path, str_response, "text/html", "UTF-8", null);
        }
        // Set after either the http load or the package load, never on the early returns.
        WebViewCommon.isRefreshWebView = true;
    }

    public void sendMobileNumber(final Activity activity, WebView webView, Function function) {
        // Reads the number from the static UserInfo.MOBILE, so it reflects the last logged-in
        // user; the page gets it Base64-encoded.
        String mobileNumber = UserInfo.MOBILE;
        de.akquinet.android.androlog.Log.e(TAG, "获取当前用户手机号码:" + mobileNumber);
        de.akquinet.android.androlog.Log.e(TAG, "javascript:" + function.getCallbackName() + "('" + mobileNumber + "')");

        invokeJsWithEncodedData(webView, mobileNumber, function.getCallbackName());
    }

    public void requestLocation(final Activity activity, WebView mWebView, final Function function, Handler mHandler) {
        // Forwards type code "16" to WebBridge's dispatch. In this class's handleLocationRequest,
        // "16" is one of the two codes answered from cached data with no age check.
        WebBridge.getInstance().dispatch("16", mWebView, function, activity, mHandler, false);
    }

    public void saveHistoryRecord(final Activity activity, WebView webView, Function function, String str) {
        // The key is the caller's name plus UserInfo.SSID, the same format saveHistoryAndCallback
        // writes, so each stored history is bound to the current SSID.
        String cacheData = new HistoryStore(activity).getString(str + UserInfo.SSID);
        de.akquinet.android.androlog.Log.e(TAG, "保存历史记录,key:" + (str + UserInfo.SSID) + ",value:" + cacheData);
        de.akquinet.android.androlog.Log.e(TAG, "javascript:" + function.getCallbackName() + "('" + cacheData + "')");

        invokeJsWithEncodedData(webView, cacheData, function.getCallbackName());
    }

    public void sendDeviceInfo(final Activity activity, WebView webView, Function function, boolean result) {
        try {
            JSONObject jsonObj = new JSONObject();
            // The JSON holds client type, version and release state from ConfigInfo, plus IMEI and
            // IMSI; cusCode is always an empty string.
            jsonObj.put("type", ConfigInfo.getClientInfo().getClientType());
            jsonObj.put("version", ConfigInfo.getClientInfo().getClientVersion());
            jsonObj.put("releaseState", ConfigInfo.getClientInfo().getClientReleaseState());
            jsonObj.put("cusCode", "");
            jsonObj.put("imei", com.welbera.chinaums.common.util.Common.getIMEI());
            jsonObj.put("imsi", Common.getIMSI());
            // result picks WebBridge's static dispatchStatic or its instance sendResult. This
            // class's methods of the same names differ the same way: dispatchStatic passes the
            // JSON raw, while sendResult Base64-encodes it.
            if (result) {
                // getInstance is called only for its side effect; its return value is dropped
                // before the static call.
                WebBridge.getInstance();
                WebBridge.dispatchStatic(webView, jsonObj.toString(), function.getCallbackName());
            } else {
                WebBridge.getInstance().sendResult(webView, jsonObj.toString(), function.getCallbackName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUpdateAppHint(final Activity activity, WebView webView, String title, final String[] data, final String command, final ICallbackWebView callBack) {

        // Only the activity is used: a fixed prompt from string resources is shown, and nothing is
        // reported back to the page.
        String tip = activity.getString(R.string.tipupdateapp);
        Common.showHintDialog(activity, activity.getString(R.string.prompt), tip);
    }

    void queryEposBill(final Activity activity, String billNo) {
        // The cast needs a BasicActivity; any other activity makes this throw ClassCastException.
        BasicActivity mTempActivity = (BasicActivity) activity;

        RequestEPOSBillQuery request = new RequestEPOSBillQuery();
        request.billNo = billNo;

        // ResponseCallback hands the raw response bytes to the activity's handleResponse, with
        // EposBillCallback as the IUpdateData that receives the parsed result.
        ResponseCallback callBack = new ResponseCallback(mTempActivity, new EposBillCallback(this, mTempActivity, activity));
        // The task runs the single bill query request; the result arrives through
        // callBack.handleData.
        InfoTask mTask = new InfoTask(activity, true, callBack, true);
        mTask.execute(new IGetInfo[]{request});
    }


    public void showChoiceDialog(Activity activity, String bizCode, String title, String message, ArrayList<String> parameters, WebView webView, Function function) {
        // bizCode, title and message must all be non-empty. If any is null or "", the call ends
        // with no dialog and no callback.
        if (null == bizCode || bizCode.equals("")) {
            return;
        }
        if (null == title || title.equals("")) {
            return;
        }
        if (null == message || message.equals("")) {
            return;
        }
        // The number of button labels picks the dialog form. A list with four or more labels
        // matches no case and nothing is shown.
        switch (parameters.size()) {
            case 0: {
                // No labels: one button labelled with the confirm resource string.
                Common.showSingleBtnDialog(activity, title, message, activity.getResources().getString(
                        R.string.confirm), Gravity.CENTER, true, new WebViewHandleData(this, webView, function));
                break;
            }
            case 1: {
                // One label: a single button carrying parameters[0].
                Common.showSingleBtnDialog(activity, title, message, parameters.get(0), Gravity.CENTER, true, new DialogConfirmHandler(this, webView, function));
                break;
            }
            case 2: {
                // Two labels are passed in reverse order: index 1 goes first with
                // OneResultHandler, index 0 second with ZeroResultHandler, so each label stays
                // with the handler named for its index.
                Common.showHintDialog(activity, title, message, parameters.get(1), parameters.get(0),
                        Gravity.CENTER_VERTICAL, new OneResultHandler(this, webView, function),
                        new ZeroResultHandler(this, webView, function));
                break;
            }
            case 3: {
                // Three labels map to positive, neutral and negative buttons, with listeners named
                // for indexes 0, 1 and 2. It is the last case, so the missing break changes
                // nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog;
                builder.setTitle(title).setMessage(message);
                builder.setPositiveButton(parameters.get(0), new ZeroResultClickListener(this, webView, function));
                builder.setNeutralButton(parameters.get(1), new OneResultClickListener(this, webView, function));
                builder.setNegativeButton(parameters.get(2), new TwoResultClickListener(this, webView, function));

                dialog = builder.create();
                dialog.show();
            }
        }
    }

    public void openContentTab(WebView wv, Activity activity) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing ContentTab in the
        // task, so the user returns to that instance instead of stacking a new one.
        Intent intent = new Intent(activity, ContentTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public void saveHistoryAndCallback(WebView webView, final Activity activity, String historyName, String historyInfo, Function function) {
        // Stores under historyName + SSID, the key saveHistoryRecord reads, and then calls the
        // page's callback with no arguments to confirm.
        new HistoryStore(activity).putValue(historyName + UserInfo.SSID, historyInfo);
        invokeJsFunction(webView, function.getCallbackName());
        de.akquinet.android.androlog.Log.e(TAG, "保存历史记录,key:" + (historyName + UserInfo.SSID) + ",value:" + historyInfo);
    }

    public void checkLoginResult(WebView webView, Function function) {
        // The login check result becomes text through String.valueOf and is sent Base64-encoded.
        String result = String.valueOf(Common.checkLoginEx());
        de.akquinet.android.androlog.Log.e(TAG, "result:" + result);

        invokeJsWithEncodedData(webView, result, function.getCallbackName());
    }

    public void checkCertResult(WebView webView, Function function, Activity activity) {
        String result = String.valueOf(Common.checkCert(activity));
        de.akquinet.android.androlog.Log.e(TAG, "result:" + result);

        invokeJsWithEncodedData(webView, result, function.getCallbackName());
    }


    public void sendLocationInfo(WebView webView, Function function, Activity activity, Handler mHandler) {
        // Cached location is reused only while it is younger than 900000 ms. For example, a fix
        // saved at T and read at T+1,200,000 starts a new LocationHelper, while a read at
        // T+600,000 sends the cache.
        long mNow = System.currentTimeMillis();
        long savedCurrentTime = PreferenceCenter.getInstance().getLocateSuccessTime(activity);
        String locationInfo = PreferenceCenter.getInstance().getLocationInfo(activity);
        // An empty cached string also forces a new fix. On that path this method sends nothing
        // itself; only the handler is passed on to LocationHelper.
        if (mNow - savedCurrentTime > 900000 || TextUtils.isEmpty(locationInfo)) {
            LocationHelper mLocationHelper = new LocationHelper(activity, mHandler);
            mLocationHelper.startLocation();
        } else {
            WebBridge.getInstance().sendResult(webView, locationInfo, function.getCallbackName());
        }

    }

    /**
     * Calls a page function with no arguments; a null webView is skipped quietly.
     */
    public void invokeJsFunction(WebView webView, String cmd) {
        de.akquinet.android.androlog.Log.w(TAG, "javascript:" + cmd + "()");
        if (webView != null)
            webView.loadUrl("javascript:" + cmd + "()");
    }

    /**
     * Encodes the data and wraps it as one quoted argument. For example, data "ok" and cmd "cb"
     * load javascript:cb('<Base64 of ok>'), and the page must decode the argument. The encoding is
     * done twice, once for the log and once for the URL.
     */
    public void invokeJsWithEncodedData(WebView webView, String data, String cmd) {
        de.akquinet.android.androlog.Log.w(TAG, "javascript:" + cmd + "('" + DialogUtil.base64Encode(data) + "')");
        webView.loadUrl("javascript:" + cmd + "('" + DialogUtil.base64Encode(data) + "')");

    }

    /**
     * Each value is encoded on its own and passed as two quoted arguments; status-and-data answers
     * use this form, e.g. status "2" with empty data.
     */
    public void setWebData(WebView webView, String callback, String data1, String data2) {
        de.akquinet.android.androlog.Log.w(TAG, "setWebData, callback=" + callback + ",data1=" + data1 + ",data2=" + data2);
        webView.loadUrl("javascript:" + callback + "('" + DialogUtil.base64Encode(data1) + "','" + DialogUtil.base64Encode(data2) + "')");
    }

    /**
     * 拨号窗口
     *
     * @param phoneNumber 拨打的号码
     */
    public void dialPhone(String phoneNumber, Activity mActivity, WebView mWebView, Function mCallback) {
        // Sets both static BasicActivity flags before leaving the app. ACTION_DIAL only opens the
        // dialer with the number filled in and places no call; request code 9008.
        BasicActivity.isCanBackground = false;
        BasicActivity.isRunBackground = true;
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        mActivity.startActivityForResult(callIntent, 9008);
    }

    /**
     * 复制指定文本到剪切板
     *
     * @param message
     */
    @SuppressLint("NewApi")
    public void copyToClipboard(String message, Activity activity, WebView webView, Function function, Handler mHandler) {
        // android.content.ClipboardManager exists only from API 11, which is why NewApi lint is
        // suppressed on this method. The success toast always shows after setText.
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(message);
        Toast.makeText(activity.getBaseContext(), "复制成功", Toast.LENGTH_LONG).show();
    }

    /**
     * 根据提供的本地bizcode直接跳转到业务页面
     *
     * @param bizAppName 业务代码
     * @param parameters        参数信息
     */
    public void skipToBizApp(String bizAppName, Activity mActivity, WebView webView, Function function, Handler mHandler, String parameters) {
        // Hands the business app name and the raw parameter string to ComBizAppManager, which
        // performs the jump.
        ComBizAppManager.skipToBizApp(mActivity, bizAppName, parameters);
    }

    public void startSwipeCard(String inputType, Activity mActivity, WebView webView, Function function, boolean isLoadUserCard) {

        // Offline, the page gets status "2" with empty data. Online, the card type chooser starts
        // under request code 9101, and the page hears nothing until that result is handled.
        if (!NetUtil.isNetworkConnected(mActivity)) {
            WebBridge.getInstance().sendResultWithFlag(webView, function.getCallbackName(), "2", "");
        } else {
            Intent intent = new Intent(mActivity, ActivitySelectSwipeCardType.class);
            mActivity.startActivityForResult(intent, 9101);
        }
    }

    public void handleLocationRequest(final String type, WebView wv, final Function function, Activity activity, Handler mHandler, boolean result) {
        // A null or empty type returns with nothing sent and no location started.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // The current time is read once and used by both type groups below.
        long mNow = System.currentTimeMillis();
        String locationInfo = PreferenceCenter.getInstance().getLocationInfo(activity);

        // First group: for codes 0, 1, 2, 11, 6 and 16, Common.getSendLocationInfo builds the
        // payload from the cached location with an empty area code.
        if (type.equals("0") || type.equals("1") || type.equals("2") ||
                type.equals("11") || type.equals("6") ||
                type.equals("16")) {
            String sendLocationInfo = Common.getSendLocationInfo(activity, type, locationInfo, "");
            de.akquinet.android.androlog.Log.d("newLocationInfo=====012=====>" + sendLocationInfo);

            // Codes 6 and 16 are answered at once through DelayedJsRunnable, whatever the cache
            // age or an empty payload.
            if (type.equals("6") || type.equals("16")) {
                mHandler.post(new DelayedJsRunnable(this,result, wv, sendLocationInfo, function));

                return;
            }

            // The rest of the first group is timed by getOnlyLocateSuccessTime, a different stored
            // time from the one the second group reads.
            long mLocationSuccessTime = PreferenceCenter.getInstance().getOnlyLocateSuccessTime(activity);
            // A fix older than 900000 ms or an empty payload starts a new LocationHelper, which is
            // given the type and the result flag; otherwise the cached payload is posted through
            // JsCallRunnable.
            if (mNow - mLocationSuccessTime > 900000 || TextUtils.isEmpty(sendLocationInfo)) {
                LocationHelper mLocationHelper = new LocationHelper(activity, mHandler, result);
                mLocationHelper.setLocateType(type);
                mLocationHelper.startLocation();
            } else {
                mHandler.post(new JsCallRunnable(this,result, wv, sendLocationInfo, function));
            }
            return;
        }

        // Second group: codes 3, 4, 5 and 13 add the stored area code to the payload. Any code
        // outside both groups falls through with no reply.
        if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("13")) {
            long mOldTime = PreferenceCenter.getInstance().getLocateSuccessTime(activity);
            String info = Common.getSendLocationInfo(activity,
                    type, locationInfo, PreferenceCenter.getInstance().getLocateAreaCode(activity));
            de.akquinet.android.androlog.Log.d("newLocationInfo=====345=====>" + info);
            // Same 15-minute rule as above, but timed by getLocateSuccessTime.
            if (mNow - mOldTime > 900000 || TextUtils.isEmpty(info)) {
                LocationHelper mLocationHelper = new LocationHelper(activity, mHandler, result);
                mLocationHelper.setLocateType(type);
                mLocationHelper.startLocation();
            } else {
                mHandler.post(new JsCallRunnable(this,result, wv, info, function));
            }
        }
    }

    public void openHelpPage(String pageTitle, String pageURI, final Activity activity) {
        // Opens HelpActivity with code 99, the title and the URL as extras; startActivity is used,
        // so no result comes back.
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("code", 99);
        intent.putExtra("title", pageTitle);
        intent.putExtra("url", pageURI);
        activity.startActivity(intent);
    }

    public void deleteUserHistory(String dataType, String dataNo, Activity activity, WebView wv, Function function) {
        // Any activity that isn't a BasicActivity makes this a silent no-op, with no callback.
        if (activity instanceof BasicActivity) {
            BasicActivity basicActivity = (BasicActivity) activity;

            // The callback chain is built first: the activity wrapper receives the response and
            // JsonResultCallback answers the page.
            ActivityResponseCallback callb = new ActivityResponseCallback(this, basicActivity, new JsonResultCallback(this, wv, function));
            // No network and an empty dataType both send status "2" with empty data. dataNo is
            // sent as given, even when null.
            if (!NetUtil.isNetworkConnected(activity)) {
                WebBridge.getInstance().sendResultWithFlag(wv, function.getCallbackName(), "2", "");
            } else {
                if (dataType == null || dataType.length() == 0) {
                    WebBridge.getInstance().sendResultWithFlag(wv, function.getCallbackName(), "2", "");
                } else {
                    RequestDeleteUserHistoryData request = new RequestDeleteUserHistoryData();
                    request.dataType = dataType;
                    request.dataNo = dataNo;
                    // The delete request runs asynchronously; the page hears back only through
                    // callb.
                    CommonInfoTask b = new CommonInfoTask(activity, true, callb);
                    b.execute(new IGetCommonInfo[]{request});
                }
            }
        }
    }


    /**
     * @param insertModel 为空时默认为"0"
     */
    public void setUserHistory(String dataType, String dataNo, String dataDetail, String insertModel, Activity activity, WebView wv, Function function) {
        // Same shape as deleteUserHistory: a non-BasicActivity is ignored, and offline or an empty
        // dataType send status "2".
        if (activity instanceof BasicActivity) {
            BasicActivity basicActivity = (BasicActivity) activity;

            SuccessJsonCallback mCallback = new SuccessJsonCallback(this, wv, function);

            ResponseDelegatingCallback callc = new ResponseDelegatingCallback(this, basicActivity, mCallback);
            if (!NetUtil.isNetworkConnected(activity)) {
                WebBridge.getInstance().sendResultWithFlag(wv, function.getCallbackName(), "2", "");
            } else {
                if (dataType == null || dataType.length() == 0) {
                    WebBridge.getInstance().sendResultWithFlag(wv, function.getCallbackName(), "2", "");
                } else {
                    RequestSetUserHistoryData request = new RequestSetUserHistoryData();
                    request.dataType = dataType;
                    request.dataDetail = dataDetail;
                    request.dataNo = dataNo;
                    // A null or empty insertModel is replaced by "0" before sending, as the
                    // javadoc states.
                    if (insertModel == null || insertModel.length() == 0) {
                        request.insertModel = "0";
                    } else {
                        request.insertModel = insertModel;
                    }
                    CommonInfoTask c = new CommonInfoTask(activity, true, callc);
                    c.execute(new IGetCommonInfo[]{request});
                }
            }
        }
    }

    public void showSingleChoiceDialog(final String[] parameters, Activity activity, final WebView webView, final Function function) {
        // Decodes the labels in place, so the caller's array is changed too, and
        // ChoiceDialogListener gets the decoded text.
        for (int i = 0; i < parameters.length; i++) {
            parameters[i] = UrlUtil.decodeUrl(parameters[i]);
        }

        // A checked index of -1 preselects nothing; the listener receives the decoded array to map
        // the tapped index back to its label.
        new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(parameters, -1,
                        new ChoiceDialogListener(this, parameters, webView, function)).show();
    }


    public void navigateToPaymentView(String[] parameters, String bizCode, Activity activity, Handler mHandler) {
        // The first two entries are decoded only when neither is the literal "null". If
        // parameters[1] is "null", the JSON parse below fails, is printed, and no event is
        // reported.
        if (!(parameters[0]).equals("null") && !(parameters[1]).equals("null")) {
            parameters[0] = UrlUtil.decodeUrl(parameters[0]);
            parameters[1] = UrlUtil.decodeUrl(parameters[1]);
            de.akquinet.android.androlog.Log.w(TAG, "navToPaymentView parameters[0]" + parameters[0]);
            de.akquinet.android.androlog.Log.w(TAG, "navToPaymentView parameters[1]" + parameters[1]);
        }
        try {
            // An eventId in the second parameter is sent to EventReporter; the PAY statistic after
            // it is always sent.
            JSONObject jsonObject = new JSONObject(parameters[1]);
            String eventID = JsonHelper.getHtmlText(jsonObject, "eventId");
            if (!TextUtils.isEmpty(eventID)) {
                EventReporter.onEvent(activity, eventID);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Common.sendDataStatistics(activity, Common.bizAppEventIdPrefix, "-PAY");

        ArrayList<String> ps = new ArrayList<>();

        // 支付方式判断
        for (int i = 2; i < parameters.length; i++) {
            // Entries from index 2 on are decoded here for the check only; the array entries
            // themselves stay as received.
            String pay = UrlUtil.decodeUrl(parameters[i]);
            de.akquinet.android.androlog.Log.w(TAG, "navToPaymentView parameters[" + i + "]" + UrlUtil.decodeUrl(parameters[i]));
            // A single substring match is enough. For example "24-1" passes, "17" passes through
            // "1", and "7", "8" and "78" fail; a null decode is left out.
            boolean isCardType = pay != null && (pay.contains("0") || pay.contains("1") || pay.contains("1-1") || pay.contains("1-2")
                    || pay.contains("2") || pay.contains("2-1") || pay.contains("2-2") || pay.contains("3")
                    || pay.contains("4") || pay.contains("4-1") || pay.contains("4-2") || pay.contains("6")
                    || pay.contains("6-1") || pay.contains("6-2") || pay.contains("9") || pay.contains("10")
                    || pay.contains("11") || pay.contains("5") || pay.contains("21") || pay.contains("22")
                    || pay.contains("23") || pay.contains("24") || pay.contains("24-1") || pay.contains("24-2")
                    || pay.contains("25") || pay.contains("25-1") || pay.contains("25-2"));
            if (isCardType) {
                ps.add(pay);
            }
        }

        // The bundle holds the whole array (first two entries decoded, the rest raw) and bizCode;
        // ps carries only the accepted payment types.
        Bundle bundle = new Bundle();
        bundle.putStringArray("data", parameters);
        bundle.putString("bizCode", bizCode);
        // The cast needs a BasicActivity, which shows the payment view with this handler.
        BasicActivity mActivity = (BasicActivity) activity;
        mActivity.showNewPayView(activity, null, bundle, ps, mHandler);
    }

    /**
     * @param parameters 包含页面名称，业务参数
     * @param activity
     */
    public void navToNewView(String[] parameters, WebView webView, Activity activity) {
        de.akquinet.android.androlog.Log.w(TAG, "parameters[0]" + parameters[0]);
        if (null != parameters[1] && !parameters[1].equals("")) {
            // "+" is escaped as "%2B" before decoding, so a decoder that maps "+" to a space keeps
            // it as a plus; e.g. "a+b%20c" comes out as "a+b c".
            parameters[1] = parameters[1].replace("+", "%2B");
            de.akquinet.android.androlog.Log.w(TAG, "parameters[1]" + parameters[1]);
            // funID and XMLData are static fields on WebViewCommon, so the next page opened here
            // can read this data after the call returns.
            WebViewCommon.funID = "navToNewView";
            parameters[1] = UrlUtil.decodeUrl(parameters[1]);
            de.akquinet.android.androlog.Log.w(TAG, "转义之后字符串=" + parameters[1]);

            WebViewCommon.XMLData = new String(parameters[1]);
        }

        //构建业务url
        String path = LoadPublicBizAppThread.baseBizUrl;
        de.akquinet.android.androlog.Log.e(TAG, "getUrl= " + webView.getUrl());
        de.akquinet.android.androlog.Log.e(TAG, "getBaseUrl= " + LoadPublicBizAppThread.baseBizUrl);
        // The base URL needs a "/" past index 0. "index.html" (index -1) and "/index.html" (index
        // 0) are both refused with an alert.
        if (path.lastIndexOf("/") <= 0) {
            DialogUtil.showAlert(activity, "提示", "该业务资源出错了!");
            return;
        }
        // Swaps the file name in the base URL, e.g. "/data/biz/index.html" with "pay.html" becomes
        // "/data/biz/pay.html".
        String downFileName = path.substring(0, path.lastIndexOf("/")) + "/" + parameters[0];

        // Opens a new WebViewCommon at that path under request code 9002.
        Intent i = new Intent(activity, WebViewCommon.class);
        i.putExtra("bizResurl", downFileName);
        activity.startActivityForResult(i, 9002);
    }


    /**
     * 处理转发事件请求
     *
     * @param requestParam
     * @param webView
     */
    public void handleEventRequest(String[] requestParam, WebView webView, String cmd, Activity activity) {
        // The literal string "null" means there is no payload, and the method does nothing.
        if (!requestParam[0].equals("null")) {
            de.akquinet.android.androlog.Log.w(TAG, "parameters[0]" + requestParam[0]);

            // If the text parses as JSON with urlDecodeFlg "0", it is left as is; otherwise it is
            // URL-decoded. Text that doesn't parse, e.g. "%7B%22a%22%3A1%7D", is decoded to
            // {"a":1}.
            try {
                JSONObject jsonObject = new JSONObject(requestParam[0]);
                String flag = jsonObject.optString("urlDecodeFlg");

                if (!"0".equals(flag)) {
                    requestParam[0] = UrlUtil.decodeUrl(requestParam[0]);
                }
            } catch (JSONException e1) {
                requestParam[0] = UrlUtil.decodeUrl(requestParam[0]);
            }

            try {
                JSONObject jsonObject = new JSONObject(requestParam[0]);
                // These dataHeader values end the call with no reply to the page. A missing
                // dataHeader throws JSONException, which is printed, and processing goes on.
                String dataHeader = (String) jsonObject.get("dataHeader");

                if (dataHeader.equalsIgnoreCase("CP01K1CP0000800_1103")
                        || dataHeader.equalsIgnoreCase("CP01K1CP0000800_1000")
                        || dataHeader.equalsIgnoreCase("CP01K1CP0000800_1003")) {
                    return;
                } else if (dataHeader.equalsIgnoreCase("CP01K1CP0000800_1023")) {
                    return;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Each step parses the string again on its own, so a parse failure in one step doesn't
            // stop the others.
            try {
                JSONObject jsonObject = new JSONObject(requestParam[0]);
                String eventID = JsonHelper.getHtmlText(jsonObject, "eventId");
                if (!TextUtils.isEmpty(eventID)) {
                    EventReporter.onEvent(activity, eventID);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                JSONObject jsonObject = new JSONObject(requestParam[0]);
                // Only the presence of eventIdSuffix matters: it triggers the ORDER statistic, and
                // its value isn't sent.
                String orderIdSuffix = JsonHelper.getHtmlText(jsonObject, "eventIdSuffix");
                if (!TextUtils.isEmpty(orderIdSuffix)) {
                    com.welbera.chinaums.common.util.Common.sendDataStatistics(activity, com.welbera.chinaums.common.util.Common.bizAppEventIdPrefix, "-ORDER");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // 是否显示loadingDialog判断
            try {
                JSONObject jsonObject = new JSONObject(requestParam[0]);
                String showLoading = JsonHelper.getHtmlText(jsonObject, "showLoading");
                // With showLoading "false" and a logged-in user, the request is sent with the
                // "false" flag and the method returns, so the plain sendResult below doesn't send
                // it a second time.
                if (!TextUtils.isEmpty(showLoading) && showLoading.equals("false") && Common.checkLogin(activity)) {
                    JsRequest mJsRequest = new JsRequest(activity, requestParam[0]);
                    mJsRequest.sendResultWithFlag(cmd, webView, "false");
                    return;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // If the user isn't logged in, no request is sent and the page gets no answer.
            if (Common.checkLogin(activity)) {
                JsRequest mJsRequest = new JsRequest(activity, requestParam[0]);
                mJsRequest.sendResult(cmd, webView);
            }
        }
    }

    /**
     * 打开资源包
     *
     * @param parameters 包含资源包名称,页面的名称
     * @param wv         当前WebView
     * @param callBack   回调
     * @param activity
     */
    public void openResourcePack(String[] parameters, WebView wv, String cmd, Activity activity, ICallbackWebView callBack) {
        // Both the pack name and the page name must be other than "null"; they are decoded in
        // place before being handed to callBack.
        if (!(parameters[0]).equals("null") && !(parameters[1]).equals("null")) {
            parameters[0] = UrlUtil.decodeUrl(parameters[0]);
            de.akquinet.android.androlog.Log.w(TAG, "parameters[0]" + parameters[0]);
            parameters[1] = UrlUtil.decodeUrl(parameters[1]);
            de.akquinet.android.androlog.Log.w(TAG, "parameters[1]" + parameters[1]);

            callBack.onResult(parameters[0], parameters[1]);

            // Records an open_resc_pack event carrying the pack name and the value 10.
            EventReporter.onEvent(activity, "open_resc_pack", parameters[0], 10);
        }
    }

    public boolean requestWebData(WebView wv, String cmd, String userName, String urlParams, String postUrl, String function) {
        /**
         * 发送get 请求
         */
        if (cmd.equals("get")) {
            // GET reads the whole response into memory in 1024-byte chunks and decodes it with the
            // platform default charset.
            byte[] input = new byte[1024];
            StringBuffer sb = new StringBuffer();
            //send the request and recode the result
            InputStream instream;
            instream = HttpTool.fetchStream(postUrl);
            try {
                int size = 0;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ((size = instream.read(input)) != -1) {
                    bos.write(input, 0, size);
                }
                sb.append(bos.toString());
                // The GET body is put in the call unquoted, so the page receives it as a
                // JavaScript literal, for example a JSON object.
                wv.loadUrl("javascript:" + function + "(" + sb.toString() + ")");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
            /**
             * 发送post请求
             */
        } else if (cmd.equals("post")) {

            // The string "null" from the page means no POST parameters.
            if (urlParams.equals("null")) {
                urlParams = null;
            }

            // A non-empty POST result is quoted with JSONObject.quote and passed after a fixed
            // 200; an empty or null result sends nothing. Both branches return false.
            String result = NetUtil.httpPost(postUrl, urlParams);
            if (null != result && !result.equals(""))
                wv.loadUrl("javascript:" + function + "(200," + JSONObject.quote(result) + ")");
        }
        return false;
    }

    /**
     * 跳转到登录界面
     *
     * @param mActivity
     */
    public void openLoginActivity(Activity mActivity) {
        // Starts the login screen under request code 9004; whoever handles that result decides
        // what happens after login.
        Intent loginIntent = new Intent(mActivity, ActivityLogin.class);
        mActivity.startActivityForResult(loginIntent, 9004);
    }

    /**
     * 选择联系人
     */
    public void pickContactWithCallback(Activity mActivity, Handler mHandler) {
        // Same as pickContact, except the result returns under request code 9013.
        Intent friend = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        if (BizAppUtil.isIntentResolvable(mActivity, friend)) {
            BasicActivity.isRunBackground = true;
            mActivity.startActivityForResult(friend, 9013);
        } else {
            mHandler.post(new ContactsFailureToast(this,mActivity));
        }
    }

    public void scanQrCode(Activity activity, WebView wv, Function function) {
        // Same flow as startQrScan, with the same 999 request code; wv and function aren't
        // consulted.
        if(Common.isFastDoubleClick(2)){
            return;
        }
        if (Common.isCameraCanUse()) {
            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.putExtra("resultCode", 999);
            intent.putExtra("type", 0);
            activity.startActivityForResult(intent, 999);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.camera_permission_prompt), Toast.LENGTH_LONG).show();
        }
    }

    public void requestOnlyLocation(Activity activity, WebView wv, final Function function, Handler mHandler) {
        // Type code "11" belongs to handleLocationRequest's first group, which uses the 15-minute
        // cache rule.
        WebBridge.getInstance().dispatch("11", wv, function, activity, mHandler, false);
    }

    /**
     * 建议留言选择图片: "1" 拍照, "2" 相册, 其他弹出选择框
     */
    public void choosePhotoByType(Activity activity, String type) {
        // "2" opens the gallery and "1" the camera; any other value shows the chooser dialog
        // below.
        if (type.equals("2")) {
            pickPhotoForAdvice((BasicActivity) activity);
        } else if (type.equals("1")) {
            takePhotoForAdvice((BasicActivity) activity);
        } else {
            BasicActivity basicActivity = (BasicActivity) activity;
            // Prepares the my_advice folder before the chooser appears, so either choice finds it
            // in place.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileIoTool.getInstance(basicActivity);
                FileIoTool.makeDirs(FileIoTool.getExternalRootPath() + "/my_advice");
            }
            View view = basicActivity.getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
            final Dialog dialog = new Dialog(basicActivity, R.style.transparentFrameWindowStyle);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window w = dialog.getWindow();
            w.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.x = 0;
            // y is set to the display height in pixels, e.g. 1920 on a 1080x1920 screen, with full
            // width and wrap-content height.
            lp.y = basicActivity.getResources().getDisplayMetrics().heightPixels;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialog.onWindowAttributesChanged(lp);
            // Unlike showPhotoChooseDialog, touching outside doesn't close this dialog; one of the
            // three buttons must be used.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Button btn_photo_camera = (Button) view.findViewById(R.id.photo_camera);
            // Each button listener gets the dialog, and the first two also get the activity; the
            // cancel button only dismisses.
            btn_photo_camera.setOnClickListener(new CancelAndExitListener(this, dialog, basicActivity));
            ((Button) view.findViewById(R.id.photo_phones)).setOnClickListener(new CancelAndLogoutListener(this, dialog, basicActivity));
            ((Button) view.findViewById(R.id.photo_cancel)).setOnClickListener(new DismissDialogListener(this, dialog));
            btn_photo_camera.setTextColor(Color.RED);
        }
    }

    /**
     * 未登录时跳转登录, 已登录时把用户信息回传给H5
     */
    public void sendUserInfo(WebView webView, Function function, Activity activity) {
        // If the user isn't logged in, the activity is cast to WebViewCommon to start login, and
        // the page gets no callback on that path.
        if (!UserInfo.getLoginStatus()) {
            ((WebViewCommon) activity).startAccountLogin();
        } else {
            // Four user fields are read from the static UserInfo. A put failure is only printed,
            // and whatever JSON was built is still sent.
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("realName", UserInfo.REALNAME);
                jsonObj.put("nickName", UserInfo.NICKNAME);
                jsonObj.put("mobile", UserInfo.MOBILE);
                jsonObj.put("usrsysid", UserInfo.USER_NAME);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            invokeJsWithEncodedData(webView, jsonObj.toString(), function.getCallbackName());
        }
    }

    /**
     * 通过浏览器打开一个页面
     *
     * @param url 需要打开页面的地址
     */
    public void openUrlInBrowser(String url, Activity activity, WebView wv, Function function) {
        // ACTION_VIEW lets the system pick a handler for the URL; the request code is 9009. If no
        // app can open it, startActivityForResult throws ActivityNotFoundException.
        Uri myUri = Uri.parse(url);
        Intent mmBrowser = new Intent(Intent.ACTION_VIEW, myUri);
        activity.startActivityForResult(mmBrowser, 9009);
    }

    public void getUserHistory(String dataType, final Activity activity, final WebView wv, final Function function, boolean isShowFailToast) {
        if (activity instanceof BasicActivity) {
            BasicActivity basicActivity = (BasicActivity) activity;

            // CreditHistoryCallback also gets the toast flag, the activity and dataType, so it can
            // treat failures per data type.
            CreditHistoryCallback mCallback = new CreditHistoryCallback(this, wv, function, isShowFailToast, activity, dataType);

            ResponseForwardingCallback calld=new ResponseForwardingCallback(this, basicActivity, mCallback);
            // Unlike setUserHistory and deleteUserHistory, an empty dataType is still sent; only a
            // missing network sends status "2".
            if (!NetUtil.isNetworkConnected(activity)) {
                WebBridge.getInstance().sendResultWithFlag(wv, function.getCallbackName(), "2", "");
            } else {
                RequestGetUserHistoryData request = new RequestGetUserHistoryData();
                request.dataType = dataType;
                CommonInfoTask d = new CommonInfoTask(activity, true, calld);

                d.execute(new IGetCommonInfo[]{request});
            }
        }
    }

    public void requestLocationWithType(String locateType, WebView webView, Function function, final Activity activity, Handler mHandler, boolean invokeFunc) {
        // Passes the caller's type code and flag straight to WebBridge's dispatch;
        // requestLocationRetry does the same.
        WebBridge.getInstance().dispatch(locateType, webView, function, activity, mHandler, invokeFunc);
    }

    /**
     * 验证卡号与姓名是否匹配
     */
    public void verifyCardAndName(String cardNo, String cardName, Activity activity, WebView wv, final Function function) {
        // The cast needs a BasicActivity. This task uses the four-argument CommonInfoTask
        // constructor, with one more boolean than the other card requests.
        BasicActivity mTempActivity = (BasicActivity) activity;

        de.akquinet.android.androlog.Log.d("checkCardUserName begin");

        RequestVerifyCardAndName request = new RequestVerifyCardAndName();
        request.cardName = cardName;
        request.cardNo = cardNo;

        // CardNameMatchCallback answers the page once ResponseHandoverCallback passes the response
        // through the activity.
        CardNameMatchCallback mCallback = new CardNameMatchCallback(this, wv, function, activity);

        ResponseHandoverCallback calle=new ResponseHandoverCallback(this, mTempActivity,mCallback);
        CommonInfoTask mTask = new CommonInfoTask(activity,true,true,calle);
        mTask.execute(new IGetCommonInfo[]{request});
    }


    public void goBack(Activity activity) {
        // Behaves exactly like a back press on the hosting activity.
        activity.onBackPressed();
    }


    public void checkBizAppPermission(final Activity activity, WebView wv, final Function function) {
        // Checks permission with code "4"; PermissionResultHandler gets webView and function to
        // report the outcome.
        ComBizAppPermission.skipToCheckPermission(activity, "4", new PermissionResultHandler(this, wv, function));
    }

    public void requestLocationQuick(Activity activity, WebView wv, final Function function, Handler mHandler) {
        // Type code "13" belongs to handleLocationRequest's second group, which adds the stored
        // area code.
        WebBridge.getInstance().dispatch("13", wv, function, activity, mHandler, false);
    }

    /**
     * 查询卡详细信息
     *
     * @param jsonObject {"TrackKsn":"", "Track2DataKsn":"", "BoxSid":""}
     */
    public void queryCardDetail(String jsonObject, Activity activity, WebView wv, final Function function) {
        // A non-BasicActivity is ignored with no callback.
        if (activity instanceof BasicActivity) {
            BasicActivity mActivity = (BasicActivity) activity;

            CardInfoUpdateCallback mCallback = new CardInfoUpdateCallback(this, wv, function);

            ResponseRelayCallback calla = new ResponseRelayCallback(this, mActivity, mCallback);

            JSONObject jsonCardInfo;
            try {
                // Malformed JSON leaves jsonCardInfo null, and the request is still built from it
                // through JsonHelper.getHtmlText.
                jsonCardInfo = new JSONObject(jsonObject);
            } catch (JSONException e1) {
                jsonCardInfo = null;
                e1.printStackTrace();
            }

            if (!NetUtil.isNetworkConnected(activity)) {
                WebBridge.getInstance().sendResultWithFlag(wv, function.getCallbackName(), "2", "");
            } else {
                RequestNewGetCardDetailInfo request = new RequestNewGetCardDetailInfo();
                // TransCode comes from the request's own message type, and the three card fields
                // from the JSON keys named in the javadoc.
                request.TransCode = request.getMsgType();
                request.track2DataKsn = JsonHelper.getHtmlText(jsonCardInfo, "Track2DataKsn");
                request.trackKsn = JsonHelper.getHtmlText(jsonCardInfo, "TrackKsn");
                request.boxId = JsonHelper.getHtmlText(jsonCardInfo, "BoxSid");

                CommonInfoTask mTask = new CommonInfoTask(activity,true,calla);
                mTask.execute(new IGetCommonInfo[]{request});
            }
        }
    }

    public void requestLocationRetry(String locateType, WebView webView, Function function, final Activity activity, Handler mHandler, boolean invokeFunc) {
        WebBridge.getInstance().dispatch(locateType, webView, function, activity, mHandler, invokeFunc);
    }


    /**
     * 打开刷卡界面
     *
     * @param mActivity 传入的Activity
     */
    public void openSwipeCardActivity(Activity mActivity) {
        // Opens the swipe card screen under request code 9010.
        Intent payIntent = new Intent(mActivity, SwipeCardActivity.class);
        mActivity.startActivityForResult(payIntent, 9010);
    }

    /**
     * 查询卡信息
     *
     * @param jsonObject {"Track2":"", "TrackKsn":"", "Track2DataKsn":"", "Account":""}
     * @param activity
     * @param wv
     * @param function
     */
    public void queryCardInfo(String jsonObject, Activity activity, WebView wv, final Function function) {

        if (activity instanceof BasicActivity) {

            BasicActivity mActivity = (BasicActivity) activity;

            CardInfoUpdateCallback mCallback = new CardInfoUpdateCallback(this, wv, function);
            ResponseCallback2 calla = new ResponseCallback2(this, mActivity, mCallback);

            JSONObject jsonCardInfo;
            try {
                jsonCardInfo = new JSONObject(jsonObject);
            } catch (JSONException e1) {
                jsonCardInfo = null;
                e1.printStackTrace();
            }

            if (!NetUtil.isNetworkConnected(activity)) {
                WebBridge.getInstance().sendResultWithFlag(wv, function.getCallbackName(), "2", "");
            } else {
                RequestGetCardInfo request = new RequestGetCardInfo();
                request.TransCode = request.getMsgType();

                // Track data comes from the page's JSON. boxId comes from Common.mDeviceId, not
                // from a JSON key as in queryCardDetail.
                request.track2 = JsonHelper.getHtmlText(jsonCardInfo, "Track2");
                request.track2DataKsn = JsonHelper.getHtmlText(jsonCardInfo, "Track2DataKsn");
                request.trackKsn = JsonHelper.getHtmlText(jsonCardInfo, "TrackKsn");
                request.boxId =com.welbera.chinaums.common.util.Common.mDeviceId;

                // Account is read only when both track2 and track2DataKsn are empty. For example
                // {"Account":"622..."} with no track fields sends the account, while any track
                // value drops it.
                if ((request.track2 == null || request.track2.length() == 0)
                        && (request.track2DataKsn == null ||request.track2DataKsn.length() == 0)) {
                    request.account = JsonHelper.getHtmlText(jsonCardInfo,"Account");
                }
                CommonInfoTask mTask = new CommonInfoTask(activity,true,calla);
                mTask.execute(new IGetCommonInfo[]{request});
            }
        }
    }


    /**
     * 开通账户
     */
    public void openSetCardActivity(Activity activity) {
        // Sets the static WebViewCommon.state to "2" before starting account opening under request
        // code 9201, with both boolean extras set to true.
        WebViewCommon.state = "2";
        Intent intent = new Intent(activity, ActivityTtfSetCard.class);
        intent.putExtra("isOpenAccount", true);
        intent.putExtra("rrsj_openacc_frombizapp", true);
        activity.startActivityForResult(intent, 9201);
    }

    /**签约信息查询接口
     * @param jsonObject { "cardType":"" }
     * @param activity
     * @param wv
     * @param function
     */
    public void searchBindCard(String jsonObject, Activity activity, WebView wv,
                               final Function function){
        // A non-BasicActivity returns quietly with no callback.
        if (!(activity instanceof BasicActivity)) {
            return;
        }
        BasicActivity mActivity = (BasicActivity) activity;
        ResponseCallback2 callback = new ResponseCallback2(this, mActivity,
                new BindCardCallback(this,wv, function));

        JSONObject jsonCardInfo;
        try {
            // Malformed JSON leaves jsonCardInfo null, and it is still used for cardType below.
            jsonCardInfo = new JSONObject(jsonObject);
        } catch (JSONException e1) {
            e1.printStackTrace();
            jsonCardInfo = null;
        }
        if (!NetUtil.isNetworkConnected(activity)) {
            WebBridge.getInstance().sendResultWithFlag(wv, function.getCallbackName(), "2", "");
            return ;
        }

        // customerId comes from the static UserInfo.USER_NAME and bizType is always "A1". The task
        // is InfoTask with IGetInfo, like queryEposBill, not CommonInfoTask.
        RequestQmhSearchBindCard info = new RequestQmhSearchBindCard();
        info.customerId = UserInfo.USER_NAME;
        info.bizType = "A1";
        info.cardType = JsonHelper.getHtmlText(jsonCardInfo,"cardType");
        info.msgType = UmsConstant.FunctionTagTable.THRID_WEAK_SEARCH.getMsgType();
        InfoTask mTask = new InfoTask(activity,true, callback, true);
        mTask.execute(new IGetInfo[]{info});
    }

    /**
     * 生成名片的二维码
     *
     * @param vcardJson
     * @param activity
     * @param wv
     * @param function
     */
    public void createQrcodeFromVcard(String vcardJson, Activity activity, WebView wv, Function function) {
        de.akquinet.android.androlog.Log.d(TAG, "In getQrcodeByVcard)():VCARD_JSON=" + vcardJson);

        a_vcard.android.syncml.pim.vcard.VCardParser parser = new a_vcard.android.syncml.pim.vcard.VCardParser();
        a_vcard.android.syncml.pim.VDataBuilder vcard = new a_vcard.android.syncml.pim.VDataBuilder();
        boolean parseOk = false;
        try {
            // Parsing only validates the text. Any exception or a false result ends the call
            // without a QR code or a callback.
            parseOk = parser.parse(vcardJson, "UTF-8", vcard);
        } catch (a_vcard.android.syncml.pim.vcard.VCardException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // 解析失败则不生成二维码
        if (!parseOk) {
            return;
        } else {
            try {
                de.akquinet.android.androlog.Log.d(TAG, "getQrcodeByVcard)():VCARD_TEXT=" + vcardJson.replace("\n", " "));
                // The QR codes encode the raw input text, not the parsed data. Each bitmap is
                // saved and recycled before the next size is made.
                Bitmap qrcodebitmap = EncodingHandler.createQRCode(vcardJson, 160);
                String saveImagePath160 = BizAppUtil.saveBitmap(activity, qrcodebitmap, "myQrcode_160.png");
                qrcodebitmap.recycle();
                qrcodebitmap = EncodingHandler.createQRCode(vcardJson, 250);
                String saveImagePath250 = BizAppUtil.saveBitmap(activity, qrcodebitmap, "myQrcode_250.png");
                qrcodebitmap.recycle();
                // The page receives both saved paths, 160 first and 250 second, each
                // Base64-encoded.
                this.setWebData(wv, function.getCallbackName(), saveImagePath160,
                        saveImagePath250);

            } catch (WriterException e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * @param vcardJson 请求获取联系人的配置信息 Json串
     * @param activity
     * @param wv
     * @param function
     */

    public void loadContacts2(String vcardJson, Activity activity, WebView wv, Function function) {
        // ContactsUtil reads the contacts as the JSON configuration directs and reports to
        // ContactListCallback, which answers the page.
        ContactListCallback mCallback = new ContactListCallback(this, activity, wv, function);

        ContactsUtil mContactsUtil = new ContactsUtil();

        mContactsUtil.loadContacts(vcardJson, activity, mCallback);
    }


    /**
     * 启动加密键盘
     *
     * @param jsonData
     */
    public void startEncryptInput(String jsonData, Activity activity, WebView wv, Function function) {
        // Every field starts as "", and getString throws on a missing key. For example, JSON
        // without pinBlock keeps inputType, keyType and encryptType but leaves cardNo "".
        String inputType = "", keyType = "", encryptType = "", cardNo="";
        try {
            JSONObject jo = new JSONObject(jsonData);
            inputType = jo.getString("inputType");
            keyType = jo.getString("keyType");
            encryptType = jo.getString("encryptType");
            jo=jo.getJSONObject("pinBlock");
            cardNo = jo.getString("cardNo");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The encrypted keyboard activity always starts, even when parsing failed and every field
        // is empty; request code 9014.
        Intent intent = new Intent(activity, EncryptInputDialogActivity.class);
        Bundle mBundleParams = new Bundle();
        mBundleParams.putString("inputType", inputType);
        mBundleParams.putString("keyType", keyType);
        mBundleParams.putString("encryptType", encryptType);
        mBundleParams.putString("cardNo", cardNo);
        intent.putExtras(mBundleParams);
        activity.startActivityForResult(intent, 9014);
    }

    /**
     * Inner callback that passes raw response bytes to BasicActivity.handleResponse with the
     * IUpdateData it was built with, so parsing and page updates happen in the activity.
     */
    final class ResponseCallback implements ICallBack {
        private BasicActivity mActivity;
        private IUpdateData update;

        ResponseCallback(BasicActivity activity, IUpdateData data) {
            mActivity = activity;
            update = data;
        }

        @Override
        public final void handleData(byte[] result) {
            mActivity.handleResponse(result, update);
        }
    }

    /**
     * Both static entry points send the result unencoded through callJsFunction.
     */
    public static void sendResultStatic(WebView webView, String result, String cmd) {
        callJsFunction(webView, result, cmd);
    }

    public static void dispatchStatic(WebView webView, String result, String cmd) {
        callJsFunction(webView, result, cmd);
    }

    /**
     * sendResult and callbackWithData both Base64-encode a single value.
     */
    public void sendResult(WebView webView, String data, String cmd) {
        invokeJsWithEncodedData(webView, data, cmd);
    }

    public void callbackWithData(WebView webView, String data, String cmd) {
        invokeJsWithEncodedData(webView, data, cmd);
    }

    /**
     * These four overloads all go through setWebData, sending status and data as two encoded
     * arguments.
     */
    public void sendResult(WebView webView, String callback, String status, String data) {
        setWebData(webView, callback, status, data);
    }

    public void sendResultWithFlag(WebView webView, String callback, String status, String data) {
        setWebData(webView, callback, status, data);
    }

    public void callbackWithStatus(WebView webView, String callback, String status, String data) {
        setWebData(webView, callback, status, data);
    }

    public void invokeCallback(WebView webView, String callback, String status, String data) {
        setWebData(webView, callback, status, data);
    }

    /**
     * Calls the page function with no arguments.
     */
    public void notifyJs(WebView webView, String cmd) {
        invokeJsFunction(webView, cmd);
    }

    /**
     * Routes a location type code into handleLocationRequest with the caller's result flag.
     */
    public void dispatch(String type, WebView webView, Function function, Activity activity, Handler handler, boolean result) {
        handleLocationRequest(type, webView, function, activity, handler, result);
    }

    public static void callJsFunction(WebView mWebView, String result, String cmd) {
        // result is put between single quotes without encoding, so a single quote inside it would
        // end the JavaScript string early.
        de.akquinet.android.androlog.Log.w(TAG, "javascript:" + cmd + "('" + result + "')");
        mWebView.loadUrl("javascript:" + cmd + "('" + result + "')");
    }


    public final void showPhotoChooseDialog(final BasicActivity basicActivity, final HandleDialogData handleCallback, final HandleDialogData cancleCallback) {
        View view = basicActivity.getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(basicActivity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window w = dialog.getWindow();
        w.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // The dialog's y is set to the display height, and it spans the full width with
        // wrap-content height.
        final int cMakeBottom = basicActivity.getResources().getDisplayMetrics().heightPixels;
        lp.y = cMakeBottom; // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        dialog.onWindowAttributesChanged(lp);
        // Touching outside dismisses the dialog without calling either HandleDialogData.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btn_photo_camera = (Button) view.findViewById(R.id.photo_camera);
        // The camera button is hidden, and the album button is reused as a red unbind button.
        btn_photo_camera.setVisibility(View.GONE);

        Button btn_photo_gallery = (Button) view.findViewById(R.id.photo_phones);
        btn_photo_gallery.setBackgroundResource(R.drawable.photo_cancel_selector);
        btn_photo_gallery.setTextColor(Color.RED);
        btn_photo_gallery.setText("解除绑定关系");
        // 处理解除绑定
        btn_photo_gallery.setOnClickListener(new DialogHandleClickListener(this, dialog, handleCallback));

        Button btn_photo_cancle = (Button) view.findViewById(R.id.photo_cancel);
        // 处理取消选择
        btn_photo_cancle.setOnClickListener(new DialogHandleClickListener(this, dialog, cancleCallback));
    }

    /**
     * 保存contacts到通讯录
     * parameters：需要处理的parameters
     */
    public void saveVCardToContact(String vcardJson, Activity mActivity, Handler jsHandler, WebView wv, Function function) {
        // Parses the vCard text, merges its fields into local variables, and builds one batch that
        // creates a single contact.
        de.akquinet.android.androlog.Log.d(TAG, "In saveVCardToContact)():VCARD_JSON=" + vcardJson);
        try {
            a_vcard.android.syncml.pim.vcard.VCardParser parser = new a_vcard.android.syncml.pim.vcard.VCardParser();
            a_vcard.android.syncml.pim.VDataBuilder vcard = new a_vcard.android.syncml.pim.VDataBuilder();
            parser.parse(vcardJson, "UTF-8", vcard);

            de.akquinet.android.androlog.Log.d(TAG, "saveVCardToContact)():VCARD_TEXT=" + vcardJson.replace("\n", " "));

            Iterator it = vcard.vNodeList.iterator();
            a_vcard.android.syncml.pim.VNode biz_card = null;
            String mobile = "", work_tel = "", home_tel = "", work_email = "", home_email = "", work_address = "", home_address = "", qq = "",
                    msn = "", name = "";
            // The fields are declared outside the loop, so with several vCards a later card
            // overwrites a field and an earlier value stays when the later card lacks it.
            while (it.hasNext()) {
                biz_card = (a_vcard.android.syncml.pim.VNode) it.next();
                Iterator itProperty = biz_card.propList.iterator();
                while (itProperty.hasNext()) {
                    PropertyNode p = (PropertyNode) itProperty.next();
                    if ("FN".equals(p.propName)) {
                        name = p.propValue;
                    } else if ("TEL".equals(p.propName)) {
                        // A TEL with several types, e.g. WORK and CELL, fills both work_tel and
                        // mobile; one with no known type is stored as mobile.
                        boolean startSeperate = false;
                        for (String value : p.paramMap_TYPE)
                            if (value.equalsIgnoreCase("WORK")) {
                                work_tel = p.propValue;
                                startSeperate = true;
                            } else if (value.equalsIgnoreCase("HOME")) {
                                home_tel = p.propValue;
                                startSeperate = true;
                            } else if (value.equalsIgnoreCase("CELL")) {
                                mobile = p.propValue;
                                startSeperate = true;
                            }
                        if (startSeperate == false) {
                            mobile = p.propValue;
                        }
                    } else if ("EMAIL".equalsIgnoreCase(p.propName)) {
                        // An EMAIL without WORK or HOME is kept as home_email.
                        boolean startSeperate = false;
                        for (String value : p.paramMap_TYPE) {
                            if (value.equalsIgnoreCase("WORK")) {
                                work_email = p.propValue;
                                startSeperate = true;
                            } else if (value.equalsIgnoreCase("HOME")) {
                                home_email = p.propValue;
                                startSeperate = true;
                            }
                        }
                        if (!startSeperate) {
                            home_email = p.propValue;
                        }
                    } else if ("ADR".equalsIgnoreCase(p.propName)) {
                        // An ADR without WORK or HOME is kept as home_address.
                        boolean startSeperate = false;
                        for (String value : p.paramMap_TYPE) {
                            if (value.equalsIgnoreCase("WORK")) {
                                work_address = p.propValue;
                                startSeperate = true;
                            } else if (value.equalsIgnoreCase("HOME")) {
                                home_address = p.propValue;
                                startSeperate = true;
                            }
                        }
                        if (startSeperate == false) {
                            home_address = p.propValue;
                        }
                    } else if ("X-QQ".equalsIgnoreCase(p.propName)) {
                        qq = p.propValue;
                    } else if ("X-MSN".equalsIgnoreCase(p.propName)) {
                        msn = p.propValue;
                    }
                }
                de.akquinet.android.androlog.Log.d(TAG, "Found contact: " + name + ",mobile=" + mobile + ",work_tel=" + work_tel + ",home_tel" + home_tel + ",work_email=" + work_email + ",home_email=" + home_email
                        + ",work_address=" + work_address + ",home_address=" + home_address + ",work_address=" + work_address + ",home_address=" + home_address + ",msn=" + msn + ",qq="
                        + qq);
            }


            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // The raw contact is inserted first with a null account type and name. Its index in
            // ops (0 here) is the back reference that links each data row to the new raw contact
            // id in the same batch.
            int rawContactInsertIndex = ops.size();
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null).withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

            // The name row is always added, even when no FN was found and name is "".
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Contacts.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());

            // addContactField skips empty values, so only fields the vCard filled get rows.
            addContactField(ops, rawContactInsertIndex, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER, mobile,
                    ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

            addContactField(ops, rawContactInsertIndex, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER, work_tel,
                    ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

            addContactField(ops, rawContactInsertIndex, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER, home_tel,
                    ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);

            addContactField(ops, rawContactInsertIndex, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS, home_email,
                    ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);

            addContactField(ops, rawContactInsertIndex, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS, work_email,
                    ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);

            addContactField(ops, rawContactInsertIndex, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, work_address,
                    ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);

            addContactField(ops, rawContactInsertIndex, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, home_address,
                    ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);

            addContactField(ops, rawContactInsertIndex, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Im.DATA,
                    msn, ContactsContract.CommonDataKinds.Im.TYPE, ContactsContract.CommonDataKinds.Im.TYPE_HOME);

            addContactField(ops, rawContactInsertIndex, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Im.DATA,
                    qq, ContactsContract.CommonDataKinds.Im.TYPE, ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);

            de.akquinet.android.androlog.Log.i(TAG, "Creating contact: " + name);
            // Nothing is written here; the finished batch goes to SaveContactsTask, which runs on
            // the jsHandler's thread.
            jsHandler.post(new SaveContactsTask(this, mActivity, ops));

        } catch (Exception e1) {
            // Any failure while parsing or building is only printed, and the page gets no
            // callback.
            e1.printStackTrace();
        }
    }

    private static void addContactField(ArrayList<ContentProviderOperation> ops, int rawContactInsertIndex, String mimetype, String name, String value, String type, int typeValue) {
        // An empty or null value adds no row. Each added row points back to the raw contact at
        // rawContactInsertIndex and sets its mimetype, value and type.
        if (!TextUtils.isEmpty(value))
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Contacts.Data.MIMETYPE, mimetype)
                    .withValue(name, value)
                    .withValue(type, typeValue).build());
    }


}
