package cn.welbera.dynamicengine;

import a_vcard.android.syncml.pim.PropertyNode;
import com.welbera.chinaums.common.cons.ConfigInfo;
import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import a_vcard.android.syncml.pim.vcard.VCardException;
import a_vcard.android.syncml.pim.vcard.VCardParser;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import cn.welbera.location.LocationHelper;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.ContactsUtil;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryStore;
import cn.welbera.util.HttpTool;
import cn.welbera.util.NetUtil;
import cn.welbera.util.UrlUtil;

import com.analytics.agent.EventReporter;
import com.chinaums.pospassport.POSPassportTypeSwitchActivity;
import com.chinaums.pospassport.VoicePlayHelper;
import com.chinaums.ttf.ActivityTtfSetCard;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.CaptureActivity;
import com.lanberix.chinaums.ActivitySelectSwipeCardType;
import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.MyCardAddCardActivity;
import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.lanberix.chinaums.home.resourcepack.sync.BizAppLauncher;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.task.ShareTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.querybalance.ui.SwipeCardActivity;
import com.welbera.chinaums.user.ActivityGetSecretKey;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.request.BankCardVerifyRequest;
import com.welbera.chinaums.user.request.BuyBillQueryRequest;
import com.welbera.chinaums.user.request.BuyOrderRequest;
import com.welbera.chinaums.user.request.CardInfoQueryRequest;
import com.welbera.chinaums.user.request.CardTrackInfoRequest;
import com.welbera.chinaums.user.request.CardTrackInfoRequest2;
import com.welbera.chinaums.user.request.GetUserHistoryRequest;
import com.welbera.chinaums.user.request.MyQrCodeSignatureRequest;
import com.welbera.chinaums.user.request.PinFlagRequest;
import com.welbera.chinaums.user.request.PrepaidQueryBindedCardRequest;
import com.welbera.chinaums.user.request.QueryVaCardRequest;
import com.welbera.chinaums.user.request.VerifyCardAndNameRequest;

import de.akquinet.android.androlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.lanberix.chinaums.R;

public class WebViewJsBridge {

	/**
	 * Log tag for every Log call in this class, taken from the simple class name.
	 */
	static final String TAG = WebViewJsBridge.class.getSimpleName();

	/**
	 * Process-wide flag that startRealNameAuth sets to true when account activation has to come
	 * first; this class only ever sets it and never clears it.
	 */
	public static boolean realNameRequested = false;
	
	/**
	 * 扫一扫,内部的回调方法,需要有返回值的
	 * @param activity
	 */
	public void startQrScanWithCallback(Activity activity,WebView webview,final WebCallParams params) {

		// isFastDoubleClick(2) guards against repeated taps; when it reports a double click the
		// method does nothing at all, with no toast and no JS callback.
		boolean val = Common.isFastDoubleClick(2);
		if (!val) {
			// The scanner opens only when the camera can be used; otherwise a toast explains why
			// and nothing is returned to the page.
			if (Common.isCameraCanUse()) {
				Intent intent = new Intent(activity, CaptureActivity.class);
				intent.putExtra("resultCode", 999);
				intent.putExtra("type", 0);
				// Request code 999 is also put in the "resultCode" extra, so the scan result
				// reaches the host activity's onActivityResult under 999.
				activity.startActivityForResult(intent, 999);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.welbera_msg_error_qr), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * 获取用户手机号
	 * @param activity
	 * @param webview
	 * @param params
	 */
	public void returnPhoneNumber(Activity activity,WebView webview,final WebCallParams params){
		// Reads the cached static mobile number; no server request is made, so the page gets
		// whatever UserInfo holds at this moment.
		String phoneNum = UserInfo.MOBILE;
		Log.e(TAG, "获取当前用户手机号码:" + phoneNum);
		Log.e(TAG, "javascript:"+params.getParam()+"('"+phoneNum+"')");
		// The number is escaped with encodeForJs and passed as a single-quoted string argument to
		// the callback that params names.
		invokeJsCallbackEncoded(webview, phoneNum, params.getParam());
	}
	
	/**
	 * 读取本地保存的历史记录并回调给 JS
	 * @param activity
	 * @param webview
	 * @param params
	 * @param partyName  历史记录的键
	 */
	public void returnHistoryRecord(Activity activity,WebView webview,final WebCallParams params,String partyName){
		HistoryStore hs = new HistoryStore(activity);
		// The store key is partyName joined directly to the user name, so each user keeps separate
		// history; for partyName "tel" and user "u1" the key is "telu1", the same key
		// saveHistoryRecord writes.
		String value = hs.getValue(partyName + UserInfo.USER_NAME);
		Log.e(TAG, "保存历史记录,key:"+partyName+UserInfo.USER_NAME+",value:"+value);
		Log.e(TAG, "javascript:"+params.getParam()+"('"+value+"')");
		// The stored value goes back escaped through invokeJsCallbackEncoded; when nothing was
		// stored, the page receives whatever getValue returns for a missing key.
		invokeJsCallbackEncoded(webview, value, params.getParam());
	}

	/**
	 * 保存历史记录到本地，然后回调 JS
	 * @param webview
	 * @param activity
	 * @param key
	 * @param value
	 * @param params
	 */
	public void saveHistoryRecord(WebView webview, Activity activity, String key, String value, WebCallParams params) {
		// Uses the same key + USER_NAME scheme as returnHistoryRecord, so a value saved here can
		// be read back there for the same user.
		new HistoryStore(activity).putValue(key + UserInfo.USER_NAME, value);
		// The callback is called with no arguments and only signals that the save has finished.
		invokeJsCallback(webview, params.getParam());
		Log.e(TAG, "保存历史记录,key:" + key + UserInfo.USER_NAME + ",value:" + value);
	}
	
	/**
	 * 获取设备信息
	 * @param activity
	 * @param webview
	 * @param params
	 */
	public void returnDeviceInfo(Activity activity,WebView webview,final WebCallParams params,boolean isEncode){
		// Any exception while building or sending the JSON is only printed, so in that case the
		// page gets no callback.
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("type", ConfigInfo.getClientInfo().getClientType());
			jsonObj.put("version", ConfigInfo.getClientInfo().getClientVersion());
			jsonObj.put("releaseState", ConfigInfo.getClientInfo().getClientReleaseState());
			// cusCode is always sent as an empty string.
			jsonObj.put("cusCode", "");
			jsonObj.put("imei", Common.getIMEI(activity));
			jsonObj.put("imsi", Common.getIMSI(activity));
			
			// isEncode chooses between the escaped send and the raw send in CoreEngine; both pass
			// the same JSON text and callback name.
			if(isEncode)
			{
				CoreEngine.getInstance().sendEncodedResult(webview,jsonObj.toString(), params.getParam());
			}
			else
			{
				CoreEngine.getInstance().sendResult(webview,jsonObj.toString(),params.getParam());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 按类型 "16" 获取定位信息
	 */
	public void queryCachedLocation(Activity activity,WebView webview,final WebCallParams params,Handler handler){
		// Delegates to the CoreEngine singleton with type "16" and hasInCallBack false; the two
		// methods below differ only in the type string.
		CoreEngine.getInstance().queryLocationByType("16", webview, params, activity, handler,false);
	}

	/***
	 * 按类型 "11" 获取定位信息
	 */
	public void queryLocationType11(Activity activity,WebView webview,final WebCallParams params,Handler handler){
		CoreEngine.getInstance().queryLocationByType("11", webview, params, activity, handler,false);
	}

	/***
	 * 按类型 "13" 获取定位信息
	 */
	public void queryLocationType13(Activity activity,WebView webview,final WebCallParams params,Handler handler){
		CoreEngine.getInstance().queryLocationByType("13", webview, params, activity, handler,false);
	}

	public void showMessageDialog(Activity activity,WebView webview,String message,String[] params,String msgTitle,ICallbackWebView cb){
		// Both dialog strings come from fixed resources (error_network and payinfo_msg_error).
		Common.showHintDialog(activity, activity.getString(R.string.error_network), activity.getString(R.string.payinfo_msg_error));
	}
	
	public void startUserProfile(Activity activity,Handler handler,WebView view,WebCallParams params){
		// Delegates to fetchUserProfile, which returns its result to the callback named in params.
		fetchUserProfile(activity, view, params);
	}
	
	/**
	 * 拿到用户的一些信息
	 * @param act
	 * @param webview
	 * @param params
	 */
	private void fetchUserProfile(Activity act,WebView webview,final WebCallParams params)
	{
		// 请求服务的数据
		BasicActivity activity = (BasicActivity)act;
		// Request for the current user with userLevel "2" and queryType "04", both set on the cast
		// request object below.
		IGetInfo request = new QueryVaCardRequest();
		
		// 设置参数
		((QueryVaCardRequest) request).userCode = UserInfo.USER_NAME;
		((QueryVaCardRequest) request).userLevel = "2";
		((QueryVaCardRequest) request).queryType = "04";

		// ResponseHandleCallback holds the WebView and params so it can write the response to the
		// page's callback; ResponseCallback wraps it with the activity for the task.
		ResponseHandleCallback updater = new ResponseHandleCallback(this,webview,params);
		
		ResponseCallback infoCallback = new ResponseCallback(this,activity, updater);
		boolean circle = false;
		// circle is passed as false here, while the order methods below pass true.
		new InfoTask(act, true, infoCallback, circle).execute(request);
	}
	
	/***
	 * 请求卡信息
	 * @param activity
	 * @param handler
	 * @param view
	 * @param params
	 */
	public void startCardInfoRequest(Activity activity,Handler handler,WebView view,WebCallParams params){
		// Delegates to requestCardInfo, which sends a PinFlagRequest for the current user.
		requestCardInfo(activity, view, params);
	}
	
	/**
	 * 储值卡相关的设置界面
	 * @param act
	 * @param handler
	 * @param view
	 * @param pram
	 */
	public void openAddCardPosPage(Activity act, Handler handler,
			WebView view, WebCallParams pram) {
		Intent intent = new Intent(act, MyCardAddCardActivity.class);
		intent.putExtra("pageFrom", "POSPassport");
		// Opened with plain startActivity with pageFrom "POSPassport", so no result comes back to
		// this bridge.
		act.startActivity(intent);
	}
	
	// 将传入的值回调给 JS
	public void callbackWithSavedValue(Activity activity,Handler handler,WebView view,WebCallParams params,String value){
		// Sends the given value back unchanged apart from encodeForJs escaping.
		invokeJsCallbackEncoded(view, value, params.getParam());
	}
	
	/***
	 * 打开资源包
	 * @param activity
	 * @param webview
	 */
	public void openResourcePack(Activity activity,WebView webview) {
		// The URL comes from the static BizAppLauncher.baseBizUrl, not from the page, so it
		// reloads the current business package's entry point.
		String url = BizAppLauncher.baseBizUrl;
		// A non-http URL is treated as a local file; an empty URL returns without loading
		// anything.
		if (!UrlUtil.isHttpUrl(url)&&!UrlUtil.isHttpUrl(url)) {
			// 本地资源
			if (TextUtils.isEmpty(url))
				return;
			String handleUrl = url.replace("file://", "/");
			byte[] content = FileIoTool.readAbsoluteFileBytes(handleUrl);
			// A missing or unreadable file returns early, and isRefreshWebView then stays
			// unchanged.
			if (content == null)
				return;
			String data = new String(content);
			// The file content is base64-decoded before loading.
			data = DialogUtil.base64Decode(data);
			// The base URL is the file's parent folder, so relative links and scripts in the
			// decoded page resolve against that folder.
			webview.loadDataWithBaseURL("file://" + UrlUtil.getParentPath(handleUrl), data, "text/html",
					"UTF-8", null);
		} else {
			webview.loadUrl(url);
		}
		// Set only when a page was loaded, because the early returns above skip this line.
		WebViewCommon.isRefreshWebView = true;
	}
	
	
	/**
	 * 按类型查询定位信息，缓存有效时直接回调，否则重新定位
	 * @param type
	 * @param webview
	 * @param params
	 * @param activity
	 * @param handler
	 * @param hasInCallBack
	 */
	public void queryLocationByType(String type,WebView webview, final WebCallParams params,
			Activity activity,Handler handler,boolean hasInCallBack){
		// An empty type returns without any callback or location request.
		if (TextUtils.isEmpty(type)) {
			return;
		}
		
		long curTimeLong = System.currentTimeMillis();
		
		long saveTimeLong;
		String newLocationInfo = "";
		// The last stored location info; the branches below either format it for the page or start
		// a new locate.
		String oldLocationInfo = PreferenceStore.getInstance().getLocationInfo(activity);
		// First group: "0", "1", "2", "11", "6" and "16" format the stored info with an empty city
		// code; "3", "4", "5" and "13" use the second branch; any other type does nothing.
		if (type.equals("0") || type.equals("1") || type.equals("2") || type.equals("11") || type.equals("6") || type.equals("16")) {
			// 获取保存的地址信息
			newLocationInfo = Common.getSendLocationInfo( activity,type, oldLocationInfo, "");
			Log.d( "newLocationInfo=====012=====>"+newLocationInfo);
		    // Types "6" and "16" send the formatted info whatever its age, and may send an empty
		    // string.
		    if (type.equals("6") || type.equals("16")) {
				handler.post(new WebDispatchRunnable(this,hasInCallBack,webview,newLocationInfo,params));
			} else {
				saveTimeLong = PreferenceStore.getInstance().getLastSaveTime(activity);
				// 15 * 60 * 1000 = 900000 ms; info saved 10 minutes ago (600000 ms) is posted from
				// cache, while info 20 minutes old, or an empty result, starts a new locate.
				if (curTimeLong - saveTimeLong <= 15 * 60 * 1000
						&& !TextUtils.isEmpty(newLocationInfo)) {
					// The result is posted to handler so the WebView is driven from the handler's
					// thread rather than the caller's.
					handler.post(new WebDispatchTask(this,hasInCallBack,webview,newLocationInfo,params));
				} else {
					// When the cache is stale this method sends nothing itself; the helper gets
					// the activity, handler and hasInCallBack, and the type is set before start().
					LocationHelper helper = new LocationHelper( activity,handler, 10000L,hasInCallBack);
					helper.setType(type);
					helper.start();
				}
			}
		} else if (type.equals("3") || type.equals("4")
				|| type.equals("5") ||type.equals("13")) {
			// This group checks getLastLocateTime rather than getLastSaveTime, and includes the
			// stored city code when formatting.
			saveTimeLong = PreferenceStore.getInstance().getLastLocateTime(activity);
			String cityNo = PreferenceStore.getInstance().getCityCode(activity);
			newLocationInfo = Common.getSendLocationInfo(activity, type,oldLocationInfo, cityNo);
			Log.d("newLocationInfo=====345=====>" + newLocationInfo);
			if (curTimeLong - saveTimeLong <= 15 * 60 * 1000
					&& !TextUtils.isEmpty(newLocationInfo)) {
				handler.post(new WebDispatchJob(this,hasInCallBack,webview,newLocationInfo,params));
			} else {
				LocationHelper helper = new LocationHelper( activity,handler, 10000L,hasInCallBack);
				helper.setType(type);
				helper.start();
			}

		}
	}
	
	public void startLoginActivity(Activity act){
	    // Request code 9004 lets the host activity recognise the login result.
	    act.startActivityForResult(new Intent(act, ActivityLogin.class),9004);
	}
	
	
	
	public void openSecretKeyPage(Activity act){
	    // Request code 9005 lets the host activity recognise this page's result.
	    act.startActivityForResult(new Intent(act, ActivityGetSecretKey.class),9005);
	}
	
    public void returnStateValue(WebView webview, WebCallParams params) {
		// The login check is turned into a string with String.valueOf before it is escaped and
		// passed to the callback.
		String result = String.valueOf(Common.checkLoginEx());
		Log.e(TAG, "result:"+result);
		invokeJsCallbackEncoded(webview, result, params.getParam());
	}
	
	public void returnSomeCode(WebView webview,WebCallParams params,Activity act){
		// Same flow as returnStateValue, but the value comes from Common.checkCert for this
		// activity.
		String result = String.valueOf(Common.checkCert(act));
		Log.e(TAG, "result:"+result);
		invokeJsCallbackEncoded(webview, result, params.getParam());
	}

	/***
	 * 返回设备状态信息
	 */
	public int getDeviceStatus() {
		// Returns the value of Common.getAudioManagerState directly, with no JS callback involved.
		return Common.getAudioManagerState();
	}

	/***
	 * 扫一扫，没有返回值的回调方法
	 * 
	 * @param activity
	 */
	public void startQrScan(Activity activity) {
		// Same guards and request code 999 as startQrScanWithCallback.
		boolean val = Common.isFastDoubleClick(2);
		if (!val) {
			if (Common.isCameraCanUse()) {
				Intent intent = new Intent(activity, CaptureActivity.class);
				intent.putExtra("resultCode", 999);
				intent.putExtra("type", 0);
				activity.startActivityForResult(intent, 999);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.welbera_msg_error_qr), Toast.LENGTH_LONG).show();
			}
		}
	}

	/***
	 * 加载系统通讯录列表
	 */
	public void startContactPicker(Activity activity, Handler handler) {
		// 调用系统联系人
		// 注意使用startActivityForResult启动activity
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
		// Checking that an activity can handle ACTION_PICK first avoids the
		// ActivityNotFoundException startActivityForResult would throw on devices without a
		// contacts picker.
		boolean verifyResult = BizAppUtils.isIntentAvailable(activity, intent);
		if (verifyResult) {
			// The shared BasicActivity.isRunBackground flag is set before leaving for the system
			// picker.
			BasicActivity.isRunBackground = true;
			// Request code 9000 separates this picker's result from startContactPickerForResult,
			// which uses 9013.
			activity.startActivityForResult(intent, 9000);
		} else {
			// When no picker exists, the error runnable is posted to handler instead.
			handler.post(new ContactPickerErrorRunnable(this, activity));
		}
	}

	/***
	 * 加载系统通讯录列表的回调方法
	 */
	public void startContactPickerForResult(Activity activity, Handler handler) {
		// 调用系统联系人
		// 注意使用startActivityForResult启动activity
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
		boolean verifyResult = BizAppUtils.isIntentAvailable(activity, intent);
		if (verifyResult) {
			BasicActivity.isRunBackground = true;
			// Code 9013 is the only difference from startContactPicker apart from the error
			// runnable class.
			activity.startActivityForResult(intent, 9013);
		} else {
			handler.post(new ContactPickerResultErrorRunnable(this, activity));
		}
	}
	
	private boolean isSupportedPayType(final String type){
		// Matching uses contains, so any string that contains one of the digits 0–6 or 9 passes;
		// "12" and "24-1" pass, "7", "8", "78" and "" fail, and null returns false.
		if(type!=null&&(type.contains("0")||type.contains("1")||type.contains("1-1")||type.contains("1-2")||type.contains("2")||type.contains("2-1")||type.contains("2-2")
				||type.contains("3")||type.contains("4")||type.contains("4-1")||type.contains("4-2")||type.contains("6")||type.contains("6-1")||type.contains("6-2")
			    ||type.contains("9") || type.contains("10") || type.contains("11")||type.contains("5")
			    ||type.contains("21")||type.contains("22")||type.contains("23")||type.contains("24")||type.contains("24-1")||type.contains("24-2")||type.contains("25")
			    ||type.contains("25-1")||type.contains("25-2"))){
			return true;
		}
		return false;
	}

	/***
	 * 15 分钟内的定位缓存直接回调，否则重新定位
	 */
	public void queryLocationByCode16(Activity activity, WebView webview,final WebCallParams params,Handler handler) {
		long curTimeLong = System.currentTimeMillis();
		// Uses the last locate time and the raw stored location string, without the
		// getSendLocationInfo formatting that queryLocationByType applies.
		long saveTimeLong = PreferenceStore.getInstance().getLastLocateTime(activity);
		String oldLocationInfo = PreferenceStore.getInstance().getLocationInfo(activity);
		// Same 15-minute window (900000 ms) as queryLocationByType; fresh, non-empty info goes
		// straight to the callback.
		if (curTimeLong - saveTimeLong <= 15 * 60 * 1000
				&& !TextUtils.isEmpty(oldLocationInfo)) {
			CoreEngine.getInstance().sendResult(webview,oldLocationInfo, params.getParam());
		} else {
			// The three-argument helper is started without setType, so this path sends nothing to
			// the page itself.
			LocationHelper helper = new LocationHelper(activity,handler, 10000L);
			helper.start();
		}
	}

	/**
	 * 打开新的webview
	 * 
	 * @param activity
	 */
	public void openNewWebView(final String parameters[], final WebView webview,final Activity activity) {
		// parameters needs at least two entries: [0] is the page file name and [1] is optional
		// business data.
		Log.w(TAG, "parameters[0]" + parameters[0]);
		// ////////////业务传过来的数据////////////////
		if (null != parameters[1] && !parameters[1].equals("")) {
			// '+' is turned into "%2B" before decodeUrl, so a plus sign in the data comes back out
			// of decoding as '+'.
			parameters[1] = parameters[1].replace("+", "%2B");// 转义 解决 特殊符号 等问题
			Log.w(TAG, "parameters[1]" + parameters[1]);
			WebViewCommon.funID = "navToNewView";
			parameters[1] = UrlUtil.decodeUrl(parameters[1] );
			Log.w(TAG, "转义之后字符串=" + parameters[1]);
			// The decoded data and funID "navToNewView" are stored in static WebViewCommon fields,
			// which are shared with other WebViewCommon screens.
			WebViewCommon.XMLData = new String(parameters[1]);
		}
		String url = BizAppLauncher.baseBizUrl;
		Log.e(TAG, "getUrl= " + webview.getUrl());
		Log.e(TAG, "getBaseUrl= " + BizAppLauncher.baseBizUrl);
		// lastIndexOf("/") <= 0 covers a URL with no slash or with only a leading slash; both show
		// an error alert instead of opening a page.
		if ((url.lastIndexOf("/")) <= 0) {
			DialogUtil.showAlert(activity, "提示", "该业务资源出错了!");

		} else {
			url = url.substring(0, url.lastIndexOf("/"));
			url = url + "/" + parameters[0];
			Intent intent = new Intent(activity, WebViewCommon.class);
			intent.putExtra("bizResurl", url);
			// The new page opens as another WebViewCommon with request code 9002.
			activity.startActivityForResult(intent, 9002);
		}

	}

	/**
	 * 按 get/post 请求地址，并把结果回调给 JS
	 */
	public boolean requestUrlAndCallback(WebView view, String param1,String param2, String param3, String param4,String params) {
		String jsonResult = "";
		// param1 picks the method ("get" or "post"), param4 is the URL, param3 the POST body, and
		// params the JS callback name.
		if (param1.equals("get")) {
			byte flush[] = new byte[1024];
			int bufread = 0;
			StringBuffer returnContent = new StringBuffer();
			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			InputStream ins = HttpTool.get(param4);
			try {
				// Reads the response in 1024-byte chunks until read returns -1, collecting them in
				// bytesOut.
				while ((bufread = ins.read(flush)) != -1) {
					bytesOut.write(flush, 0, bufread);

				}
				// bytesOut.toString decodes the bytes with the platform default charset.
				returnContent.append(bytesOut.toString());
				jsonResult = returnContent.toString();
				// The page receives JSON.parse of the body, so the body must be JSON text; an
				// IOException only prints and no callback is made.
				view.loadUrl("javascript:"+params+"(JSON.parse('"+DialogUtil.encodeForJs(jsonResult)+"'))");
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (param1.equals("post")) {
			String status = "";
			// The string "null" from the page means no POST body, and is sent as a null body.
			if (param3.equals("null")) {
				status = NetUtil.httpPost(param4, null);
				// A null or empty response makes no callback; otherwise the callback gets a fixed
				// 200 and the escaped response text.
				if (status != null && !status.equals(""))
					view.loadUrl("javascript:" + params + "(200,'"
							+ DialogUtil.encodeForJs(status) + "')");
			} else {
				status = NetUtil.httpPost(param4, param3);
				if (status != null && !status.equals(""))
					view.loadUrl("javascript:" + params + "(200,'"
							+ DialogUtil.encodeForJs(status) + "')");
			}

		}
		// Returns false on every path.
		return false;
	}

	/**
	 * 按按钮个数显示对话框，按钮点击结果回调给 JS
	 * 
	 * @param activity
	 * @param title
	 * @param Content 对话框标题
	 * @param left 对话框内容
	 * @param params 按钮文字
	 * @param webview
	 * @param param
	 */
	public void showChoiceDialog(Activity activity, String title,
			String Content, String left, ArrayList<String> params,
			WebView webview, final WebCallParams param) {
		// title must be non-empty but is not shown; Content becomes the dialog title and left the
		// message, and an empty value for any of the three shows nothing.
		if (null != title && !title.equals("")) {
			if (null != Content && !Content.equals("")) {
				if (null != left && !left.equals("")) {
					// The number of button labels chooses the dialog; four or more labels fall to
					// default and show nothing, so the page gets no callback.
					switch (params.size()) {
					case 0:
						// No labels gives a single button with the built-in OK text.
						Common.showSingleBtnDialog(activity, Content, left,
								activity.getResources().getString(R.string.ok), Gravity.CENTER, true, new DialogDefaultButtonHandler(this,webview,param));
						break;
					case 1:
						Common.showSingleBtnDialog(activity, Content, left, params.get(0),Gravity.CENTER, true, new DialogCancelHandler(this,webview,param));
						break;
					case 2:
						// With two labels they are passed in reverse list order, params.get(1)
						// then params.get(0), each with its own handler.
						Common.showHintDialog(activity, Content, left, params.get(1),params.get(0), Gravity.CENTER_VERTICAL, new DialogConfirmHandler(this,webview,param),
								new DialogDataHandler(this,webview,param));
						break;
					case 3:
						// Three labels use a system AlertDialog; positive, neutral and negative
						// each have their own listener for the chosen index.
						AlertDialog.Builder alert = new AlertDialog.Builder(activity).setTitle(Content).setMessage(left);
						alert.setPositiveButton(params.get(0), new SendZeroChoiceListener(this,webview,param));
						alert.setNeutralButton(params.get(1),new SendOneChoiceListener(this,webview,param));
						alert.setNegativeButton(params.get(2),new SendTwoChoiceListener(this,webview,param));
						alert.create().show();
						break;
					default:
						break;
					}

				}
			}
		}
	}

	private void captureByCamera(final BasicActivity activity) {
		// The my_advice folder on external storage is created before the camera starts so the
		// output file has a parent directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			FileIoTool.getInstance(activity).makeDirs(
					FileIoTool.getExternalRootPath() + "/my_advice");
		}
		// 指定启动 相机拍照
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The photo is always written to the same file, image_my_advice_source.jpg, so each
			// capture replaces the previous one.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(FileIoTool
							.getExternalRootPath()
							+ "/my_advice/image_my_advice_source.jpg")));
			// Request code 9104 marks the camera result; when storage is not mounted only a toast
			// is shown.
			activity.startActivityForResult(cameraIntent, 9104);
		} else {
			activity.showToast(R.string.sdcard_disable);
		}
	}

	/**
	 * 选择图片来源
	 * 
	 * @param activity
	 * @param type
	 */
	public void choosePhotoSource(Activity activity, String type) {
		// 调用系统相册和相机

		if (type.equals("2")) {
			// type must not be null: "2" opens the gallery, "1" the camera, and any other value
			// the choice dialog; all three cast the activity to BasicActivity.
			pickImageFromGallery((BasicActivity) activity);
		} else if (type.equals("1")) {
			captureByCamera((BasicActivity) activity);
		} else {// 跳出选择的dialog
			showPhotoSourceDialog((BasicActivity) activity);
		}
	}

	/**
	 * 选择相册
	 */
	private void pickImageFromGallery(final BasicActivity activity) {
		// 从相册中选取照片
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Creates the same my_advice folder as the camera path when storage is mounted.
			FileIoTool fileTool = FileIoTool.getInstance(activity);
			fileTool.makeDirs(FileIoTool.getExternalRootPath()
					+ "/my_advice");
		}
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 9103 marks the gallery result, separate from the camera's 9104.
			activity.startActivityForResult(intent, 9103);
		} else {
			activity.showToast(R.string.sdcard_disable);
		}
	}

	/**
	 * 打开底部对话框 选择拍照相册选取照片
	 */
	private void showPhotoSourceDialog(final BasicActivity activity) {

		// Creates the folder up front because either button in the dialog may lead to the camera
		// or the gallery.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			FileIoTool fileTool = FileIoTool.getInstance(activity);
			fileTool.makeDirs(FileIoTool.getExternalRootPath()
					+ "/my_advice");
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.popupwindow0, null);

		// A fullscreen-styled Dialog hosts the popupwindow0 layout, full width and content height.
		Dialog dia = new Dialog(activity, R.style.Dialog_Fullscreen);
		dia.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = dia.getWindow();
		dialogWindow.setWindowAnimations(R.style.myDialog);

		WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		params.x = 0; // 新位置X坐标
		// Setting y to the screen height pushes the window to the bottom of the screen.
		params.y = activity.getResources().getDisplayMetrics().heightPixels; // 新位置Y坐标
		params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		dia.onWindowAttributesChanged(params);
		// Touching outside does not close it, so the user has to press one of the three buttons or
		// back.
		dia.setCanceledOnTouchOutside(false);
		dia.show();
		Button byLocal = (Button) dialogView
				.findViewById(R.id.bt_popwindow0_openalbums);
		// Each listener gets the dialog so it can dismiss it; the album and camera listeners also
		// get the activity to start the chosen source.
		byLocal.setOnClickListener(new DialogCancelOpenListener(this, dia, activity));
		Button byCamera = (Button) dialogView
				.findViewById(R.id.bt_popwindow0_opencamera);
		byCamera.setOnClickListener(new DialogCancelActionListener(this, dia, activity));
		Button cancel = (Button) dialogView
				.findViewById(R.id.bt_popwindow0_bt_cancel);
		cancel.setOnClickListener(new DialogCancelListener(this, dia));
		byLocal.setTextColor(Color.RED);
	}

	/**
	 * 按订单号查询订单
	 * 
	 * @param activity
	 * @param billNo
	 */
	void callback(Activity activity, String billNo) {

		// The activity must be a BasicActivity; the order with this billNo is queried and
		// BuyBillCallback handles the response.
		BasicActivity basicActivity = (BasicActivity)activity;
		IGetInfo request = new BuyBillQueryRequest();
		
		((BuyBillQueryRequest) request).billNo = billNo; // 订单号
		
		BuyBillCallback updater = new BuyBillCallback(this,basicActivity,activity);
		
		ResponseCallback infocallback = new ResponseCallback(this,basicActivity, updater);
		// circle is true for order queries, unlike the profile and card-info requests.
		boolean circle = true;
		new InfoTask(activity, true, infocallback, circle).execute(request);

	}

	/**
	 * 提交订单
	 * 
	 * @param activity
	 * @param ordersnumber
	 * @param orderprice
	 * @param payMode
	 * @param index
	 */
	void submitBuyOrder(Activity activity,String ordersnumber,String orderprice,String payMode,String index){

		BasicActivity basicActivity = (BasicActivity)activity;
		IGetInfo request = new BuyOrderRequest();

		((BuyOrderRequest) request).orderNo = ordersnumber; // 订单号
		((BuyOrderRequest) request).orderAmount = orderprice; // 订单金额
		((BuyOrderRequest) request).payAmount = orderprice; // 支付金额
		((BuyOrderRequest) request).payMode = payMode;
		((BuyOrderRequest) request).extra = index; // 扩展字段
		((BuyOrderRequest) request).userCode = UserInfo.USER_NAME; // 用户代码

		// OrderUpdater receives the order number and price so it can use them when the response
		// arrives.
		OrderUpdater updater = new OrderUpdater(this,basicActivity,activity,ordersnumber,orderprice);

		ResponseCallback infocallback = new ResponseCallback(this,basicActivity, updater);
		boolean circle = true;
		new InfoTask(activity, true, infocallback, circle).execute(request);


	}

	/**
	 * WebView打开默认浏览器
	 * 
	 * @param url
	 * @param activity
	 */
	public void openUrlInBrowser(final String url, final Activity activity,WebView webview,final WebCallParams params) {
		Uri uri = Uri.parse(url);
		// The URL opens in an external viewer with request code 9009.
		activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 9009);

	}

	/**
	 * 拨打电话
	 * 
	 * @param phoneNumber
	 * @param activity
	 */
	public void dialPhone(String phoneNumber, Activity activity, WebView webview, WebCallParams params) {
		// Both BasicActivity flags are set before leaving the app for the dialer.
		BasicActivity.isCanBackground = false;
		BasicActivity.isRunBackground = true;
		String uri = "tel:" + phoneNumber;
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call. Request code 9008.
		activity.startActivityForResult(new Intent(Intent.ACTION_DIAL, Uri.parse(uri)), 9008);
	}

	/**
	 * 复制文本到剪贴板
	 * 
	 * @param text
	 * @param activity
	 */
	@SuppressLint("NewApi")
	public void copyToClipboard(String text, Activity activity, WebView webview, WebCallParams params, Handler handler) {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
		// The toast text is fixed and is shown after every copy.
		Toast.makeText(activity.getBaseContext(), "复制成功", Toast.LENGTH_LONG).show();
	}

	/**
	 * 打开选择刷卡方式界面，无网络时回调 "2"
	 */
	public void openSwipeCardTypePage(String data, Activity activity, WebView webview, WebCallParams params, boolean flag) {
		// Offline, the callback gets "2" and an empty second argument, and no screen opens.
		if (!NetUtil.isNetworkConnected(activity)) {
			CoreEngine.getInstance().callbackWithTwoArgs(webview, params.getParam(), "2", "");
		} else {
			// Request code 9101 marks the swipe-card-type result.
			activity.startActivityForResult(new Intent(activity, ActivitySelectSwipeCardType.class), 9101);
		}
	}

	/**
	 * 打开帮助页面
	 * 
	 * @param title
	 * @param url
	 * @param activity
	 */
	public void openHelpPage(String title, String url, Activity activity) {
		Intent intent = new Intent(activity, HelpActivity.class);
		// Help opens with code 99 plus the given title and URL as extras; startActivity means no
		// result comes back.
		intent.putExtra("code", 99);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	public void onEvent(Context context, String key, HashMap<String, String> map) {
		// Forwards the analytics event unchanged to Common.onEvent.
		Common.onEvent(context, key, map);
	}

	/**
	 * 打开手机用户中心
	 * 
	 * @param webview
	 * @param activity
	 */
	public void openSetting(final WebView webview, final Activity activity) {

		Intent intent = new Intent(activity, ContentTab.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing ContentTab instance
		// instead of stacking a new one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);

	}

	/**
	 * 支付界面
	 * 
	 * @param parameters
	 * @param bizCode2
	 */
	public void openPaymentView(final String[] parameters,final String bizCode2,final Activity activity,final Handler handler) {
		// The first two entries are URL-decoded in place only when neither is the string "null";
		// later entries stay encoded in the array.
		if (!parameters[0].equals("null") && !parameters[1].equals("null")) {
			parameters[0] = UrlUtil.decodeUrl( parameters[0]);
			parameters[1] = UrlUtil.decodeUrl( parameters[1]);

			Log.w(TAG, "navToPaymentView parameters[0]" + parameters[0]);
			Log.w(TAG, "navToPaymentView parameters[1]" + parameters[1]);
		}

		try {
			// parameters[1] is parsed as JSON only to report an optional eventId; a parse failure
			// is printed and the payment flow continues.
			JSONObject jsonObj = new JSONObject(parameters[1]);
			String eventId = JsonUtils.getStringWithoutHtml(jsonObj, "eventId");
			if (!TextUtils.isEmpty(eventId)) {
				EventReporter.onEvent(activity, eventId);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The "-PAY" statistic is sent before the pay types are checked, so it is counted even
		// when an alert follows.
		Common.sendDataStatistics(activity, Common.bizAppEventIdPrefix, "-PAY");
		ArrayList<String> array = new ArrayList<String>();
		// Entries from index 2 on are pay types; with exactly two entries there are none and the
		// error alert is shown.
		if(parameters.length != 2){
			for(int i = 2;i<parameters.length;i++){
					String payType = UrlUtil.decodeUrl(parameters[i]);
					Log.w(TAG,"navToPaymentView parameters["+i+"]"+ UrlUtil.decodeUrl(parameters[i]));
					// Each type is decoded and kept only if isSupportedPayType accepts it; for
					// ["u", "{…}", "1", "8"] the list becomes ["1"].
					if(isSupportedPayType(payType)){
						array.add(payType);
					}

			}
			// No supported type left shows the payinfo error alert and stops before the pay view.
			if(array.size()==0){
			    DialogUtil.showAlert(activity, "提示", activity.getString(R.string.payinfo_msg_error));
			    return;
			}
			Bundle data = new Bundle();
			// The bundle carries the whole parameters array, where [0] and [1] may be decoded but
			// the pay types keep their encoded form.
			data.putStringArray("data", parameters);
			data.putString("bizCode",bizCode2);
			((BasicActivity)activity).showNewPayView(activity,null,data,array,handler);
		}else{
			DialogUtil.showAlert(activity, "提示", "该业务资源出错了!");
		}
	}

	/**
	 * 打开收银台
	 * @param parameters
	 * @param bizCode2
	 * @param activity
	 * @param handler
	 */
	public void openPayCenter(final String[] parameters,final String bizCode2,final Activity activity,final Handler handler) {
		// Same in-place decoding of the first two entries as openPaymentView.
		if (!parameters[0].equals("null") && !parameters[1].equals("null")) {
			parameters[0] = UrlUtil.decodeUrl( parameters[0]);
			parameters[1] = UrlUtil.decodeUrl( parameters[1]);

			Log.w(TAG, "navToPayCenter parameters[0]" + parameters[0]);
			Log.w(TAG, "navToPayCenter parameters[1]" + parameters[1]);
		}

		Common.sendDataStatistics(activity, Common.bizAppEventIdPrefix, "-PAY");
		try {
			JSONObject jsonObj = new JSONObject(parameters[1]);
			// Pay types come from the "payMethods" array inside parameters[1]; if it is missing or
			// the JSON is invalid, the exception is printed and nothing is shown.
			JSONArray array = jsonObj.getJSONArray("payMethods");

			ArrayList<String> payTypeArray = new ArrayList<String>();
			// An empty array shows the resource error alert instead of the pay view.
			if(array!=null&&array.length()>0){
				for(int i = 0;i<array.length();i++){
						String payType = array.getString(i);
						Log.w(TAG,"navToPayCenter parameters["+i+"]"+ payType);
						if(isSupportedPayType(payType)){
							payTypeArray.add(payType);
						}

				}
				// As in openPaymentView, an array with no supported type ends in the payinfo error
				// alert.
				if(payTypeArray.size()==0){
					DialogUtil.showAlert(activity, "提示", activity.getString(R.string.payinfo_msg_error));
					return;
				}
				Bundle data = new Bundle();
				data.putStringArray("data", parameters);
				data.putString("bizCode",bizCode2);
				((BasicActivity)activity).showNewPayView(activity,null,data,payTypeArray,handler);
			}else{
				DialogUtil.showAlert(activity, "提示", "该业务资源出错了!");
			}

		} catch (JSONException e1) {
			e1.printStackTrace();

		}

	}

	/**
	 * 资源处理
	 * 
	 * @param parameters
	 * @param webview
	 * @param callback
	 * @param activity
	 * @param loader
	 */
	public void openResourcePackCallback(final String[] parameters, final WebView webview,final String callback,final Activity activity,final ICallbackWebView loader) {

		// Both entries must not be the string "null"; otherwise the method returns without loading
		// or reporting.
		if (parameters[0].equals("null") || parameters[1].equals("null"))
			return;
		parameters[0] = UrlUtil.decodeUrl( parameters[0]);
		Log.w(TAG, "parameters[0]" + parameters[0]);

		parameters[1] = UrlUtil.decodeUrl( parameters[1]);
		Log.w(TAG, "parameters[1]" + parameters[1]);

		// The decoded pair is passed to the loader's loadHtml, and the event is reported only
		// after that.
		loader.loadHtml(parameters[0], parameters[1]);
		EventReporter.onEvent(activity, "open_resc_pack", parameters[0], 10);

	}

	/**
	 * 发起业务数据请求并把结果回调给 WebView
	 * @param parameters
	 * @param webview
	 * @param callback
	 * @param activity
	 */
	public void handleDataCommand(final String[] parameters, final WebView webview,final String callback,final Activity activity) {

		// parameters[0] holds the request JSON as URL-encoded text; the string "null" stops here.
		if (parameters[0].equals("null"))
			return;

		Log.w(TAG, "parameters[0]" + parameters[0]);
		parameters[0] = UrlUtil.decodeUrl(parameters[0] );

		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(parameters[0]);
			String dataHeadr = (String) jsonObj.get("dataHeader");
			// These four dataHeader values return before any request, event or JS callback; a
			// parse failure skips this check and goes on.
			if (dataHeadr.equalsIgnoreCase("CP01K1CP0000800_1103")
					||dataHeadr.equalsIgnoreCase("CP01K1CP0000800_1000")
					||dataHeadr.equalsIgnoreCase("CP01K1CP0000800_1003")) {
				return;
			} else if (dataHeadr.equalsIgnoreCase("CP01K1CP0000800_1023")) {
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			jsonObj = new JSONObject(parameters[0]);
			// The same JSON is parsed again in each of the following blocks, so a failure in one
			// block does not stop the others.
			String eventId = JsonUtils.getStringWithoutHtml(jsonObj, "eventId");
			if (!TextUtils.isEmpty(eventId)) {
				EventReporter.onEvent(activity, eventId);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			jsonObj = new JSONObject(parameters[0]);
			String eventIdSuffix = JsonUtils.getStringWithoutHtml(jsonObj, "eventIdSuffix");
			// Only the presence of eventIdSuffix matters; the "-ORDER" statistic is sent and the
			// suffix value itself is not.
			if (!TextUtils.isEmpty(eventIdSuffix)) {
				Common.sendDataStatistics(activity, Common.bizAppEventIdPrefix, "-ORDER");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			jsonObj = new JSONObject(parameters[0]);
			String waiteData = JsonUtils.getStringWithoutHtml(jsonObj, "showLoading");
			// showLoading "false" with a logged-in user sends the request with the "false" flag
			// and returns, so the plain request below is skipped.
			if (!TextUtils.isEmpty(waiteData) && waiteData.equals("false") && Common.checkLogin(activity)) {
				new DynamicRequest(activity, parameters[0], null).requestWithFlag(callback, webview, null, "false");
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Without a login nothing is sent and the page gets no callback.
		if (Common.checkLogin(activity)) {
				new DynamicRequest(activity, parameters[0], null).request(callback, webview, null);
		}
	}

	/**
	 * 启动支付任务
	 *
	 * @param payType
	 * @param bankNo
	 * @param amountNo
	 * @param jsCallback
	 * @param activity
	 * @param webview
	 * @param params
	 * @param handler
	 */
	public void startPaymentTask(final String payType, final String bankNo,final String amountNo, final String jsCallback,
	                      final Activity activity, final WebView webview,final WebCallParams params,Handler handler) {

		try {
			// The background flag is set before the amount is parsed, so it stays set even when
			// parsing fails.
			BasicActivity.isRunBackground = true;
			// amountNo must be a decimal integer, e.g. "100" becomes 100; a non-numeric value
			// throws, is caught and printed, and no task runs.
			new ShareTask(activity, Integer.parseInt(amountNo),
					jsCallback, params, payType, bankNo,handler).execute();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 生成vcard的qrcode
	 *
	 * @param vcardJson
	 * @param activity
	 * @param webview
	 * @param params
	 */
	public void generateQrcodeFromVcard(final String vcardJson,final Activity activity,final WebView webview,final WebCallParams params) {
		Log.d(TAG, "In getQrcodeByVcard)():VCARD_JSON=" + vcardJson);
		VCardParser vcardParse = new VCardParser();
		VDataBuilder vcard = new VDataBuilder();
		boolean parseSuccess = false;
		try {
			// Parsing only validates the text as a vCard; the QR codes below encode the raw input
			// text, not the parsed result.
			parseSuccess = vcardParse.parse(vcardJson, "UTF-8", vcard);
		} catch (VCardException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// When parsing fails or throws, no images are made and the page gets no callback.
		if (parseSuccess) {
			Bitmap qrBitmap;
			try {
				Log.d(TAG, "getQrcodeByVcard)():VCARD_TEXT="	+ vcardJson.replace("\n", " "));
				// A 160-pixel image is made and saved as myQrcode_160.png, then recycled once
				// saved so its pixel memory can be freed before the 250-pixel one is built.
				qrBitmap = com.google.zxing.client.encoding.QrBitmapEncoder.encodeBitmap(vcardJson, 160);
				// 把图片写入到文件中
				String path160=BizAppUtils.saveBitmap(activity, qrBitmap,"myQrcode_160.png");
				qrBitmap.recycle();
				Bitmap qrBitmap250 = com.google.zxing.client.encoding.QrBitmapEncoder.encodeBitmap(vcardJson, 250);
				String path250=BizAppUtils.saveBitmap(activity, qrBitmap250,"myQrcode_250.png");
				qrBitmap250.recycle();
				// 回调两个图片路径
				invokeJsCallbackTwoArgs(webview,params.getParam(),path160,path250);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取客户信息
	 * 
	 * @param webview
	 * @param params
	 * @param act
	 */
	public void returnUserInfo(final WebView webview,final WebCallParams params, final Activity act)
	{
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("code", UserInfo.USER_NAME);
			// name and realName both carry UserInfo.REALNAME.
			jsonObj.put("name", UserInfo.REALNAME);
			jsonObj.put("realName", UserInfo.REALNAME);
			jsonObj.put("nickName", UserInfo.NICKNAME);
			jsonObj.put("email", UserInfo.EMAIL);
			jsonObj.put("mobile", UserInfo.MOBILE);
			jsonObj.put("sex", UserInfo.GENDER);
			jsonObj.put("isAuth", UserInfo.IDENTITYVALIDSTAT);
			jsonObj.put("certificateType", UserInfo.CERTTYPE);
			jsonObj.put("certificateNumber", UserInfo.CERTNO);
			jsonObj.put("countryCode", UserInfo.STATECODE);
			jsonObj.put("country", UserInfo.STATE);
			jsonObj.put("provinceCode", UserInfo.PROVINCECODE);
			jsonObj.put("province", UserInfo.PROVINCE);
			jsonObj.put("cityCode", UserInfo.CITYCODE);
			jsonObj.put("city", UserInfo.CITY);
			jsonObj.put("districtCode", UserInfo.DISTRICTCODE);
			jsonObj.put("district", UserInfo.DISTRICT);
			jsonObj.put("address", UserInfo.ADDRESS);
			jsonObj.put("accountNo", UserInfo.ACCOUNTNO);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		invokeJsCallbackEncoded(webview, jsonObj.toString(), params.getParam());
	}
	
	/***
	 * 请求卡信息
	 */
	void requestCardInfo(final Activity act,final WebView webview,final WebCallParams params)
	{
		BasicActivity activity = (BasicActivity)act;
		// PinFlagRequest for the current user's code and account number with serviceType "101".
		IGetInfo request = new PinFlagRequest();
		
		((PinFlagRequest) request).userCode = UserInfo.USER_NAME; // 用户代码
		((PinFlagRequest) request).accountNo = UserInfo.ACCOUNTNO; // 用户卡号
		((PinFlagRequest) request).serviceType = "101";
		// CardInfoUpdateHandler writes the response to the page's callback once the task finishes.
		CardInfoUpdateHandler uiUpdater =new CardInfoUpdateHandler(this,webview,params);
		
		ResponseCallback infocallback = new ResponseCallback(this,activity, uiUpdater);
		boolean circle = false;

		
		new InfoTask(act, true, infocallback, circle).execute(request);
	}

	/**
	 * 根据名称得到联系人信息
	 * 
	 * @param name
	 * @param activity
	 * @param webview
	 * @param params
	 */
	public void loadContactsByName(final String name, final Activity activity,final WebView webview,final WebCallParams params) {
		// ContactsUtil searches contacts by name and hands the results to ContactsUpdater, which
		// holds the WebView and callback name.
		ContactsUpdater updater = new ContactsUpdater(this,activity,webview,params);
		ContactsUtil util = new ContactsUtil();
		util.loadContacts(name,activity,updater);
	}

	/**
	 * 按业务代码打开对应的业务应用
	 * 
	 * @param code
	 * @param act
	 */
	public void openMyQrcodePage(final String code, Activity act,
			final WebView view, final WebCallParams params, Handler handler) {
		// Only "BIZ-NATIONAL-F2FPAY" is handled here; every other code goes to
		// BizAppUtils.openBizApp.
		if ("BIZ-NATIONAL-F2FPAY".equals(code)) {
			BizApp app = ResourceManager.getInstance().getBizApp(code);
			// The app is used only when verifyBizApp passes; otherwise the method ends with no
			// further action.
			if (BizAppUtils.verifyBizApp(act, app, true, true)) {
				// The app is stored in the static ActivityHome.currentBizApp, which the offline
				// branch below uses to launch it.
				ActivityHome.currentBizApp = app;
				String filePath = FileIoTool.getExternalDir() + app.getAppId() + ".apk";
				// The package file is external dir + appId + ".apk"; if it exists and the package
				// is not installed, it is installed instead of opened.
				if (new File(filePath).exists() && !Common.checkApkInstalled(act, app.getPackageName())) {
					BizAppUtils.installApk(act, filePath);
				} else if (!NetUtil.isNetworkConnected(act)) {
					// Offline, the stored content is cleared to an empty string before launch.
					ActivityHome.currentBizApp.setContent("");//无网络时覆盖原始内容
					ActivityHome.currentBizApp.launch(act, ActivityHome.currentBizApp);
				} else {
					MyQrCodeSignatureRequest request = new MyQrCodeSignatureRequest();

					// 设置参数
					request.userCode = UserInfo.USER_NAME; // 用户代码
					request.signCode = app.getSignCode(); // 签约代码
					// The "#cpuser.id#" placeholder is replaced with the user name, so
					// "uid=#cpuser.id#" for user "u1" becomes "uid=u1".
					request.signParams = app.getSignParams().replace("#cpuser.id#", UserInfo.USER_NAME);
					request.mobile = UserInfo.MOBILE;
					request.remark = "";
					SignUpdater updater = new SignUpdater(this,act);

					ResponseCallback callback = new ResponseCallback( this,(BasicActivity) act,updater);

					// SignUpdater handles the signature response; circle is true here.
					new InfoTask(act, true, callback, true).execute(request);
				}
			}
		} else {
			BizAppUtils.openBizApp(act, code);
		}
	}

	/**
	 * 我的优惠券
	 * 
	 * @param userId
	 * @param activity
	 */
	public void showCouponDialog(final String userId, final Activity activity,final Handler handler,WebView web,final WebCallParams params) {
		// Shows a hint dialog with a fixed coupon label and the given userId as its two strings.
		Common.showHintDialog(activity, "优惠券", userId);
	}

	/***
	 * 上送 POS 回传的磁道信息，无网络时回调 "2"
	 *
	 * @param parameters
	 * @param activity
	 * @param webview
	 * @param params
	 */
	public void readPosCardInfo(final String parameters,final Activity activity,final WebView webview,final WebCallParams params) {

		// Works only for a BasicActivity; any other activity gets no request and no callback.
		if (activity instanceof BasicActivity) {
			BasicActivity basicActivity = (BasicActivity)activity;
			CardInfoUpdateCallback rfBy =new CardInfoUpdateCallback(this,webview,params);
			CardInfoResponseHandler rfBy2 = new CardInfoResponseHandler(this,basicActivity, rfBy);
			JSONObject jsonObj = null;
			try {
				// parameters should be JSON with Track2DataKsn, TrackKsn and BoxSid; a parse error
				// only prints, leaving jsonObj null for the lookups below.
				jsonObj = new JSONObject(parameters);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (!NetUtil.isNetworkConnected(activity)) {
				// Offline the callback gets "2" and an empty string, the same code the other card
				// methods use.
				CoreEngine.getInstance().callbackWithTwoArgs(webview,params.getParam(), "2", "");
			} else {
				CardTrackInfoRequest trackRequest = new CardTrackInfoRequest();
				// Each request gets an id from its own createRequestId before it is sent.
				trackRequest.requestId = trackRequest.createRequestId();
				trackRequest.track2DataKsn =  JsonUtils.getStringWithoutHtml(jsonObj,"Track2DataKsn");// 密文磁道,
				trackRequest.trackKsn = JsonUtils.getStringWithoutHtml(jsonObj,"TrackKsn");
				trackRequest.boxSid =JsonUtils.getStringWithoutHtml(jsonObj,"BoxSid");
				// CardInfoResponseHandler wraps CardInfoUpdateCallback, which reports the response
				// to the page's callback.
				new CommonInfoTask(activity, true, rfBy2).execute(trackRequest);
			}
		}

	}

	/**
	 * 按卡号和卡名查询卡信息
	 * 
	 * @param cardNo
	 *            卡号, cardName 卡名
	 * @param activity
	 * @param webView
	 * @param params
	 */
	public void queryCardInfo(final String cardNo, final String cardName,
			final Activity activity,final WebView webView,final WebCallParams params) {
		if (activity instanceof BasicActivity) {
			BasicActivity basicActivity = (BasicActivity)activity;
			CardInfoUpdater dataUpdater = new CardInfoUpdater(this,webView,params);
			ActivityCallback iinfocallback = new ActivityCallback(this,basicActivity, dataUpdater);

			// "2" is sent both when offline and, below, when cardNo is null or empty, so the page
			// cannot tell the two cases apart.
			if (!NetUtil.isNetworkConnected(activity)) {
				CoreEngine.getInstance().callbackWithTwoArgs(webView,params.getParam(),"2", "");
			} else {
				if ((cardNo != null) && cardNo.length() != 0) {
					CardInfoQueryRequest request = new CardInfoQueryRequest();
					request.cardNo = cardNo;
					request.cardName = cardName;
					// The card number and name go out in one CardInfoQueryRequest;
					// ActivityCallback passes the response to CardInfoUpdater.
					new CommonInfoTask(activity, true, iinfocallback).execute(request);
				} else {
					CoreEngine.getInstance().callbackWithTwoArgs(webView,params.getParam(), "2", "");
				}
			}
		}
	}

	/**
	 * 按用户查询记录，无网络时回调 "2"
	 * @param token
	 *            用户userID
	 * @param activity
	 * @param webview
	 * @param params
	 * @param isSign
	 */
	public void queryAccountStatus(final String token, final Activity activity,final WebView webview,final WebCallParams params,final boolean isSign) {
		if (activity instanceof BasicActivity) {
			BasicActivity basicActivity = (BasicActivity)activity;
			// ResponseDataCallback gets isSign, the activity and the token so it can act on the
			// response; DataCallback wraps it for the task.
			ResponseDataCallback dataUpdater2 = new ResponseDataCallback(this,webview,params,isSign,activity,token);
			DataCallback updater = new DataCallback(this,basicActivity,dataUpdater2);
			if (!NetUtil.isNetworkConnected(activity)) {
				CoreEngine.getInstance().callbackWithTwoArgs(webview,params.getParam(), "2", "");
			} else {
				// token is sent as the request's userId.
				GetUserHistoryRequest request = new GetUserHistoryRequest();
						request.userId = token;
						new CommonInfoTask(activity,true, updater).execute(request);
			}
		}
	}

	/**
	 * JS将卡号、卡名、密码送至终端校验
	 *
	 * @param cardNo
	 * @param cardName
	 * @param cardPwd
	 * @param outTradeNo
	 * @param activity
	 * @param webView
	 * @param params
	 */
	public void queryBankCardInfo(final String cardNo, final String cardName,final String cardPwd,String outTradeNo, final Activity activity,final WebView webView,final WebCallParams params) {
		if (activity instanceof BasicActivity) {
			BasicActivity basicActivity = (BasicActivity)activity;
			CardInfoRefresher rfBy =new CardInfoRefresher(this,webView,params);

			ActivityCallbackAlt infocallback = new ActivityCallbackAlt(this,basicActivity, rfBy);

			if (!NetUtil.isNetworkConnected(activity)) {
				CoreEngine.getInstance().callbackWithTwoArgs(webView,params.getParam(),"2", "");
			} else {
				if ((cardNo != null) && cardNo.length() != 0) {
					BankCardVerifyRequest request = new BankCardVerifyRequest();
					request.cardNo = cardNo;
					request.cardPwd = cardPwd;
					request.cardName = cardName;
					// A missing or empty outTradeNo is sent as "0".
					if ((outTradeNo != null)&& outTradeNo.length() != 0) {
						request.outTradeNo = outTradeNo;

					} else {
						request.outTradeNo = "0";
					}

					// The card number, password and name go out together; ActivityCallbackAlt
					// hands the response to CardInfoRefresher for the page.
					new CommonInfoTask(activity, true, infocallback).execute(request);
				} else {
					CoreEngine.getInstance().callbackWithTwoArgs(webView,params.getParam(), "2", "");
				}
			}

		}
	}

	/**
	 * JS将姓名和卡号送至终端，由终端校验并返回相应状态参数
	 * 
	 * @param cardNo
	 * @param cardName
	 * @param activity
	 * @param webView
	 * @param params
	 */
	public void checkCardUserName(final String cardNo,final String cardName, final Activity activity,final WebView webView,final WebCallParams params) {

		// Casts without an instanceof check, unlike the card methods above, so the activity must
		// be a BasicActivity.
		BasicActivity basicActivity = (BasicActivity)activity;
		Log.d("checkCardUserName begin");
		IGetCommonInfo request = new VerifyCardAndNameRequest();
		((VerifyCardAndNameRequest) request).name = cardName;
		((VerifyCardAndNameRequest) request).cardNo = cardNo;

		CardNameVerifier runnable = new CardNameVerifier(this,webView,params,activity);
		CardNameVerifyCallback iinfocallback = new CardNameVerifyCallback(this,basicActivity, runnable);
		// This is the only task here built with the four-argument CommonInfoTask constructor.
		new CommonInfoTask(activity,true,true,iinfocallback).execute(request);
	}

	/**
	 * 刷卡的 回调
	 *
	 * @param parameters
	 * @param activity
	 * @param webView
	 * @param params
	 */

	public void readTrack2Info(final String parameters,
			final Activity activity, final WebView webView,final WebCallParams params) {
		// Same offline "2" rule as readPosCardInfo; Track2, Track2DataKsn and TrackKsn come from
		// the page's JSON.
		if (activity instanceof BasicActivity) {
			BasicActivity basicActivity = (BasicActivity)activity;
			TrackInfoUpdater dataUpdater = new TrackInfoUpdater(this,webView,params);
			TrackInfoCallback infocallback = new TrackInfoCallback(this,basicActivity, dataUpdater);
			// 获取刷卡的json数据;
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(parameters);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (!NetUtil.isNetworkConnected(activity)) {
				CoreEngine.getInstance().callbackWithTwoArgs(webView,params.getParam(), "2", "");
			} else {
				CardTrackInfoRequest2 request = new CardTrackInfoRequest2();
				request.requestId = request.createRequestId();
				request.track2 = JsonUtils.getStringWithoutHtml(jsonObj,"Track2");// 明文磁道,
				request.track2DataKsn = JsonUtils.getStringWithoutHtml(jsonObj,"Track2DataKsn");// 密文磁道,
				request.trackKsn = JsonUtils.getStringWithoutHtml(jsonObj,"TrackKsn");
				// cardFlag comes from the shared static Common.cardFlag rather than from the page.
				request.cardFlag = Common.cardFlag;

				// 明文和密文磁道都为空时，改用Account字段
				if (((request.track2 == null) || (request.track2.length() == 0))
						&& ((request.track2DataKsn == null) || (request.track2DataKsn.length() == 0))) {
					// Account is read only when both the clear and the encrypted track are empty,
					// e.g. for {"Account":"…"} with no track fields.
					request.account =  JsonUtils.getStringWithoutHtml(jsonObj,"Account");
				}
				new CommonInfoTask(activity, true, infocallback).execute( request);
			}
		}
	}

	/**
	 * 打开实名认证页面，条件不满足时转去处理并记下请求
	 *
	 * @param activity
	 */
	public void startRealNameAuth(final Activity activity) {
		// Both the VA-active and VA-registered checks must pass before the real-name page opens
		// with request code 9200; otherwise the activation dialog shows and realNameRequested is
		// set.
		if( Common.checkVAActive() && Common.checkVARegister()){
			// WebViewCommon.state becomes "2" before the page opens; openAccountSetup sets the
			// same value.
			WebViewCommon.state = "2";
			Intent myCardIntent = new Intent(activity,MyCardAddCardActivity.class); // 实名认证
			myCardIntent.putExtra("pageFrom", "realName");
			myCardIntent.putExtra("realname_frombizapp", true);
			activity.startActivityForResult(myCardIntent, 9200);
		}else{
			Common.showAccountActivateDialog(activity);
		    realNameRequested = true;
		}
	}
	
	/***
	 * 打开开户的页面
	 * @param act
	 */
	public void openAccountSetup(final Activity act){
		WebViewCommon.state = "2";
	    Intent openAccountPageIntent = new Intent(act, ActivityTtfSetCard.class);
	    openAccountPageIntent.putExtra("isOpenAccount", true);
		openAccountPageIntent.putExtra("rrsj_openacc_frombizapp", true);
		// Request code 9201 marks the account-setup result, next to 9200 for real-name auth.
		act.startActivityForResult(openAccountPageIntent, 9201);
	}

	/**
	 * Parses vCard text, gathers its fields into one set of values, builds a batch of contact
	 * inserts and posts SaveContactsTask with it to handler.
	 */
	public void saveVCardToContact(final String parameters,final Activity activity, Handler handler,final WebView webView,final WebCallParams params) {
		Log.d(TAG, "In saveVCardToContact)():VCARD_JSON=" + parameters);

		try {
			VCardParser vcardParse = new VCardParser();
			VDataBuilder vcard = new VDataBuilder();
			if (vcardParse.parse(parameters, "UTF-8", vcard)) {
				// Try to import to android contact
				Log.d(TAG, "saveVCardToContact)():VCARD_TEXT="	+ parameters.replace("\n", " "));
				String qq = "";
				String msn = "";
				String work_email = "";
				String home_email = "";
				String work_address = "";
				String home_address = "";
				String name = "";
				String work_tel = "";
				String home_tel = "";
				String mobile = "";
				// Field variables live outside the loop, so with several vCards later values
				// overwrite earlier ones, and a field set only by an earlier card carries over
				// into the single contact created.
				for (VNode baseProperty : vcard.vNodeList) {
					for (PropertyNode property : baseProperty.propList) {
						// FN and TEL are compared case-sensitively; EMAIL, ADR and the two X-
						// names are compared ignoring case.
						if ("FN".equals(property.propName)) {
							name = property.propValue;
						} else if ("TEL".equals(property.propName)) {
							boolean hasType = false;
							// Each TYPE value can fill a field, so a TEL typed both WORK and CELL
							// sets both work_tel and mobile; a TEL with no recognised type becomes
							// mobile.
							for (String type : property.paramMap_TYPE) {
								if (type.equalsIgnoreCase("WORK")) {
									work_tel = property.propValue;
									hasType = true;
								} else if (type.equalsIgnoreCase("HOME")) {
									home_tel = property.propValue;
									hasType = true;
								} else if (type.equalsIgnoreCase("CELL")) {
									mobile = property.propValue;
									hasType = true;
								}
							}
							if (!hasType) {
								mobile = property.propValue;
							}
						} else if ("EMAIL".equalsIgnoreCase(property.propName)) {
							boolean hasType = false;
							for (String type : property.paramMap_TYPE) {
								if (type.equalsIgnoreCase("WORK")) {
									work_email = property.propValue;
									hasType = true;
								} else if (type.equalsIgnoreCase("HOME")) {
									home_email = property.propValue;
									hasType = true;
								}
							}
							// An EMAIL without WORK or HOME type is stored as the home email.
							if (!hasType) {
								home_email = property.propValue;
							}
						} else if ("ADR".equalsIgnoreCase(property.propName)) {
							boolean hasType = false;
							for (String type : property.paramMap_TYPE) {
								if (type.equalsIgnoreCase("WORK")) {
									work_address = property.propValue;
									hasType = true;
								} else if (type.equalsIgnoreCase("HOME")) {
									home_address = property.propValue;
									hasType = true;
								}
							}
							// An ADR without WORK or HOME type is stored as the home address.
							if (!hasType) {
								home_address = property.propValue;
							}
						} else if ("X-QQ".equalsIgnoreCase(property.propName)) {
							qq = property.propValue;
						} else if ("X-MSN".equalsIgnoreCase(property.propName)) {
							msn = property.propValue;
						}
					}
					Log.d(TAG, "Found contact: " + name + ",mobile="+ mobile + ",work_tel=" + work_tel + ",home_tel"+ home_tel + ",work_email="+ work_email+ ",home_email="+ home_email+ ",work_address="+ work_address+ ",home_address="+ home_address+ ",work_address="
							+ work_address + ",home_address=" + home_address+ ",msn="+ msn+ ",qq="+qq);
				}
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				// ops is empty here, so the index is 0; later rows back-reference it to get the
				// raw contact id the first insert produces.
				int rawContactInsertIndex = ops.size();
				// Null account type and name create a raw contact that is not tied to any account.
				ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null).withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

				// The name row is always added, even when no FN property was found and name is
				// empty.
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(	ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,rawContactInsertIndex)
								.withValue(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());

				// Each call adds a row only for a non-empty value, so fields missing from the
				// vCard produce no row.
				addContactDataOperation(ops,rawContactInsertIndex, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,ContactsContract.CommonDataKinds.Phone.NUMBER,mobile, ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,true);

				addContactDataOperation(ops,rawContactInsertIndex, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,	ContactsContract.CommonDataKinds.Phone.NUMBER,work_tel,ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_WORK, true);

				addContactDataOperation(ops,rawContactInsertIndex, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,ContactsContract.CommonDataKinds.Phone.NUMBER,home_tel, ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_HOME, true);

				addContactDataOperation(ops,rawContactInsertIndex, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.DATA, home_email,ContactsContract.CommonDataKinds.Email.TYPE,ContactsContract.CommonDataKinds.Email.TYPE_HOME, true);

				addContactDataOperation(ops,rawContactInsertIndex, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,ContactsContract.CommonDataKinds.Email.DATA, work_email,ContactsContract.CommonDataKinds.Email.TYPE,	 ContactsContract.CommonDataKinds.Email.TYPE_WORK, true);

				addContactDataOperation(ops,rawContactInsertIndex, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,	 ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,	work_address,	ContactsContract.CommonDataKinds.StructuredPostal.TYPE,ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK, true);

				addContactDataOperation(ops,rawContactInsertIndex, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,	 ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,	home_address,	ContactsContract.CommonDataKinds.StructuredPostal.TYPE,	ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME, true);

				addContactDataOperation(ops,rawContactInsertIndex, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE,	ContactsContract.CommonDataKinds.Im.DATA, msn,ContactsContract.CommonDataKinds.Im.TYPE,ContactsContract.CommonDataKinds.Im.TYPE_HOME, true);

				addContactDataOperation(ops,rawContactInsertIndex, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE,	ContactsContract.CommonDataKinds.Im.DATA, qq,	ContactsContract.CommonDataKinds.Im.TYPE,		ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ, true);

				Log.i(TAG, "Creating contact: " + name);

				// The batch is posted to handler; SaveContactsTask gets the activity and the
				// operations to apply.
				handler.post(new SaveContactsTask(this,activity,ops));

			}else{
				// Text that fails vCard parsing shows a short invalid_vcard toast; any exception
				// in this method is only printed.
				Toast.makeText(activity, R.string.invalid_vcard, Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 值不为空时，添加一条写入联系人数据的操作
	 */
	private void addContactDataOperation(ArrayList<ContentProviderOperation> ops, int rawContactInsertIndex,
			String mimeType, String valueKey, String value, String typeKey, int type, boolean isPrimary) {
		// Empty or null values add nothing, so callers can pass every field without checking it
		// first.
		if (!TextUtils.isEmpty(value)) {
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference("raw_contact_id", rawContactInsertIndex)
					.withValue("mimetype", mimeType).withValue(valueKey, value)
					.withValue(typeKey, type);
			// isprimary 0 is written only when isPrimary is false; every call in this class passes
			// true, so the column is always left out.
			if (!isPrimary) {
				builder.withValue("isprimary", 0);
			}
			ops.add(builder.build());
		}
	}

	/**
	 * 刷卡界面
	 * @param activity
	 */
	public void openSwipeCard(final Activity activity){
		// Request code 9010 marks the swipe-card result.
		activity.startActivityForResult(new Intent(activity, SwipeCardActivity.class),9010);
	}

	/**
	 * POS通的URL调用
	 * @param payInfo
	 * @param activity
	 * @param handler
	 * @param webview
	 * @param params
	 */
	public void startPosPassport(final String payInfo, final Activity activity, Handler handler,final WebView webview,WebCallParams params) {

		LogUtil.log("FunctionAPI调起POS通，payInfo：" + payInfo);
		String bankName  = "";
		String bankCardNo4 = "";
		String cardTypeName   = "";
		String bankCode  = "";
		String authNo  = "";
		String refId  = "";
		String snType="";
		String payType   = "";
		String bankCardNo  = "";

		try {
			JSONObject bussInfoJSONObject = new JSONObject(payInfo);
			// snType decides which keys are read: "2" reads authNo, refId, payType and bankCardNo;
			// any other value reads payType, bankCardNo and the four card detail fields.
			snType = bussInfoJSONObject.getString("snType");
			if(snType.equals("2")){
				authNo = bussInfoJSONObject.getString("authNo");
				refId = bussInfoJSONObject.getString("refId");
				payType = bussInfoJSONObject.getString("payType");
				bankCardNo = bussInfoJSONObject.getString("bankCardNo");
			}else{
				payType = bussInfoJSONObject.getString("payType");
				bankCardNo = bussInfoJSONObject.getString("bankCardNo");
				bankName  = bussInfoJSONObject.getString("bankName");
				bankCardNo4  = bussInfoJSONObject.getString("bankCardNo4");
				cardTypeName   = bussInfoJSONObject.getString("cardTypeName");
				bankCode  = bussInfoJSONObject.getString("bankCode");
			}



		} catch (JSONException e) {
			LogUtil.log("ResponsePOSPSupportCardInfoDetail JSONException = " + e.getMessage());
		}

		Intent intent = new Intent(activity,	POSPassportTypeSwitchActivity.class);
		Bundle d = new Bundle();
		d.putString("bankName", bankName);
		d.putString("bankCardNo",bankCardNo);
		d.putString("payType",payType);
		d.putString("cardTypeName", cardTypeName);
		d.putString("bankCardNo4",bankCardNo4);
		d.putString("bankCode",bankCode);
		d.putString("authNo",authNo);
		d.putString("refId",refId);
		d.putString("snType",snType);
		intent.putExtras(d);
		// FLAG_ACTIVITY_NEW_TASK starts the POS screen as a new task from this activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	public void openPosPassport(final String textString, final Activity activity, Handler handler,final WebView webview,WebCallParams params) {
        final String strTextToSpeech=textString;
		// The given text is passed unchanged to VoicePlayHelper.speak.
		VoicePlayHelper.speak(strTextToSpeech, activity);

	}


	public void openPosPassportWithCode(final String code, final Activity activity, Handler handler,final WebView webview,WebCallParams params) {


		// Opens the screen through an implicit action string rather than a class, passing code as
		// "defaultCode".
		Intent intent = new Intent("com.chinaums.pospassport.POSPassport");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("defaultCode", code);
		activity.startActivity(intent);

	}





	 public void showSingleChoiceDialog(final String choices[] ,final Activity activity,final WebView webview,final WebCallParams params) {
		 // Decodes the caller's array in place, so the listener and the caller both see the
		 // decoded labels.
		 for(int i=0;i<choices.length;i++){
			 choices[i]=UrlUtil.decodeUrl(choices[i]);
		 }
		 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		 // -1 leaves no item preselected; DialogItemClickListener gets the labels, WebView and
		 // params to report the chosen item.
		 builder.setIcon(android.R.drawable.ic_dialog_info)

	                .setSingleChoiceItems(choices,-1,

	                    new DialogItemClickListener(this,choices,webview,params))

									.show();
	    }

	 /**
	  * 调用无参数的 JS 回调
	  * @param webview
	  * @param callback
	  */
	 public void invokeJsCallback(WebView webview, String callback) {
		 Log.w(TAG, "javascript:" + callback + "()");
		 // Calls the callback with no arguments, e.g. callback "done" loads "javascript:done()".
		 webview.loadUrl("javascript:" + callback + "()");
	 }

	 /**
	  * 把数据编码后作为参数调用 JS 回调
	  * @param webview
	  * @param data
	  * @param callback
	  */
	 public void invokeJsCallbackEncoded(WebView webview, String data, String callback) {
		 Log.w(TAG, "javascript:" + callback + "('" + DialogUtil.encodeForJs(data) + "')");
		 // The data is escaped with encodeForJs and wrapped in single quotes; callback "cb" with
		 // data d loads "javascript:cb('<escaped d>')".
		 webview.loadUrl("javascript:" + callback + "('" + DialogUtil.encodeForJs(data) + "')");
	 }

	 /**
	  * 把编码后的两个数据作为参数调用 JS 回调
	  * @param webview
	  * @param callback
	  * @param data1
	  * @param data2
	  */
	 public void invokeJsCallbackTwoArgs(WebView webview, String callback, String data1, String data2) {
		 Log.w(TAG, "setWebData, callback=" + callback + ",data1=" + data1 + ",data2=" + data2);
		 // Both values are escaped separately and passed as two single-quoted arguments, in the
		 // order given.
		 webview.loadUrl("javascript:" + callback + "('" + DialogUtil.encodeForJs(data1) + "','" + DialogUtil.encodeForJs(data2) + "')");
	 }

	 /**
	  * 把原始数据作为参数调用 JS 回调
	  * @param webview
	  * @param data
	  * @param callback
	  */
	 public void invokeJsCallbackQuoted(WebView webview, String data, String callback) {
		 Log.w(TAG, "javascript:" + callback + "('" + data + "')");
		 // The data is inserted unchanged between single quotes, so it must already be valid
		 // inside a JS single-quoted string.
		 webview.loadUrl("javascript:" + callback + "('" + data + "')");
	 }

	 public void goBack(Activity activity){
         // Passes the request to the activity's own onBackPressed.
         activity.onBackPressed();
	 }
	  /**
	   * 打开充值卡绑定界面
	   * @param act
	   * @param handler
	   * @param view
	   * @param pram
	   */
	  public void openPrepaidCardPage(Activity act, Handler handler, WebView view, WebCallParams pram) {

	     Intent intent = new Intent(act, MyCardAddCardActivity.class);
	     // Opens the add-card page with pageFrom "prepaid"; startActivity means no result returns.
	     intent.putExtra("pageFrom", "prepaid");
		 act.startActivity(intent);
	  }

	 /** 
		 * 查询用户已绑定的充值卡
		 */
	  public void queryUserSettings(final Activity activity,final WebView view,WebCallParams pram){
		  BasicActivity basicActivity = (BasicActivity)activity;
		  // PrepaidQueryCallback reports to the page; PrepaidQueryUpdater wraps it for the task
		  // and receives the response.
		  PrepaidQueryCallback prepaidQueryCallback =new PrepaidQueryCallback(this,view,pram);
		  PrepaidQueryUpdater updater=new PrepaidQueryUpdater(this,basicActivity,prepaidQueryCallback);
		  PrepaidQueryBindedCardRequest request = new PrepaidQueryBindedCardRequest();
		  request.userCode = UserInfo.USER_NAME;
		  // Asks for the prepaid cards bound to the current user code.
		  new CommonInfoTask(activity,true,updater).execute(request);
	  }

}
