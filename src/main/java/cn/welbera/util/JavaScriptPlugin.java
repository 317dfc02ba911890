/*
 * Bridges web page scripts to native features. Most @JavascriptInterface methods wrap the page's
 * callback id in a Function, register it with WebViewCommon.setFunction and delegate to WebBridge
 * for location, scanning, dialing, contacts or QR work. Others build requests run by InfoTask,
 * sign text, show dialogs or toasts, or launch payment, and results go back to the page as a
 * delayed JavaScript call posted through the handler. The getInstance constructor supplies the
 * handler and WebView for page use; the API-callback constructor leaves both null.
 */
package cn.welbera.util;

import com.lanberix.chinaums.crypto.Pkcs8Signer;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.welbera.dynamicengine.BizWebView;
import cn.welbera.dynamicengine.Function;
import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.dynamicengine.WebBridge;

import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.thirdbiz.quickpay.QuickPayLauncher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.GetShareInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestQmhSearchBindCard;
import com.welbera.chinaums.user.request.RequestQmhWeakBind;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptPlugin {

	// context
	Context context = null;

	// 界面handler
	Handler handler = null;

	/**
	 * Private; it is reached only through getInstance, which also stores the new object in the
	 * static instance field.
	 */
	private JavaScriptPlugin(Context pContext, Handler pHandler, WebView webView) {
		this.context = pContext;
		this.handler = pHandler;
		this.webView = webView;
	}

	DynamicAPICallback apiCallback;
	private int apiRequestCode;

	/**
	 * handler and webView stay null on an object built here; apiCallback and apiRequestCode are
	 * assigned only by this constructor.
	 */
	public JavaScriptPlugin(Context pContext, DynamicAPICallback apiCallback, int apiRequestCode) {
		this.context = pContext;
		this.apiCallback = apiCallback;
		this.apiRequestCode = apiRequestCode;
	}

	// 将错误码和错误信息回传给开放平台接口回调，没有回调时返回false
	static boolean notifyApiCallback(JavaScriptPlugin plugin, String errCode, String errInfo, int requestCode) {
		// The request code passed in is forwarded as given; plugin.apiRequestCode is not read
		// here.
		if (plugin.apiCallback == null) {
			return false;
		}
		Intent intent = new Intent();
		intent.putExtra("errCode", errCode);
		intent.putExtra("errInfo", errInfo);
		plugin.apiCallback.onAPICallback(requestCode, intent);
		return true;
	}

	static JavaScriptPlugin instance = null;

	public static JavaScriptPlugin getInstance(Context pContext, Handler pHandler, WebView webView) {
		// Every call builds a fresh plugin and replaces the static reference to the previous one.
		instance = new JavaScriptPlugin(pContext, pHandler, webView);
		return instance;
	}

	/**
	 * 延迟调用网页中的js方法
	 * 
	 * @param handler
	 * @param webView
	 * @param funcName
	 * @param params
	 */
	public static void callbackJS(Handler handler, final WebView webView, final String funcName, final String params) {

		// Interface methods run on the WebView's bridge thread, so the JavaScript call is posted
		// to the handler's looper, 100 ms later, instead of being run directly.
		handler.postDelayed(new JsCallbackRunnable(funcName, params, webView), 100);

	}

	public void openWifiSetting() {

	}

	WebView webView;

	// 退出系统
	@JavascriptInterface
	public void exitWebApp() {
		de.akquinet.android.androlog.Log.d("JavaScriptPlugin", "exitWebApp()");
		// What message 1 does is decided by whoever owns the handler.
		handler.sendEmptyMessage(1);
	}

	@JavascriptInterface
	public void getClientInfo(String retFun) {

		Function function = new Function();
		function.setCallbackId(retFun);

		// The Function is registered through the static setter and also passed to WebBridge
		// directly.
		WebViewCommon.setFunction(function);

		WebBridge.getInstance().sendDeviceInfo((Activity) context, webView, function, true);
	}

	// 打电话
	@JavascriptInterface
	public void callPhone(String phone, String retFun) {
		// retFun is not used and a null Function is passed, so no callback reaches the page from
		// this call.
		WebBridge.getInstance().dialPhone(phone, (Activity) context, webView, null);

	}

	public void refreshWebPage() {

	}

	/**
	 * 获取当前城市
	 * 
	 * @param retFun
	 */
	@JavascriptInterface
	public void getCurrentCity(String retFun) {

		Function function = new Function();
		function.setCallbackId(retFun);

		WebViewCommon.setFunction(function);

		// The location methods share the same register-then-delegate steps; only the type string
		// differs, and WebBridge interprets it.
		WebBridge.getInstance().requestLocationWithType("16", webView, function, (Activity) context, handler, true);

	}

	/**
	 * 获取经纬度
	 * 
	 * @param retFun
	 */
	@JavascriptInterface
	public void getLatandLong(String retFun) {

		Function function = new Function();
		function.setCallbackId(retFun);

		WebViewCommon.setFunction(function);

		WebBridge.getInstance().requestLocationWithType("0", webView, function, (Activity) context, handler, true);

	}

	/**
	 * 获取经纬度和城市
	 * 
	 * @param retFun
	 */
	@JavascriptInterface
	public void getLatandLongAndCity(String retFun) {

		Function function = new Function();
		function.setCallbackId(retFun);

		WebViewCommon.setFunction(function);

		WebBridge.getInstance().requestLocationWithType("2", webView, function, (Activity) context, handler, true);

	}

	/**
	 * 调用二维码扫描
	 */
	@JavascriptInterface
	public void getQrcode(String retFun) {
		de.akquinet.android.androlog.Log.d("JavaScriptPlugin", "getQrcode():retFun=" + retFun);

		// Scanning starts from the handler's thread through ScanBarCodeRunnable, which keeps this
		// plugin and the callback name.
		handler.post(new ScanBarCodeRunnable(this, retFun));
	}

	/**
	 * 调用二维码扫描，返回vcard
	 */
	@JavascriptInterface
	public void getVcardByScanQrcode(String retFun) {

		Function function = new Function();
		function.setCallbackId(retFun);

		WebViewCommon.setFunction(function);

		WebBridge.getInstance().scanQrCode((Activity) context, webView, function);

	}

	/**
	 * 获取当前城市的区县代码
	 * 
	 * @param retFun
	 */
	@JavascriptInterface
	public void getLocalCityCode(String retFun) {

		Function function = new Function();
		function.setCallbackId(retFun);

		WebViewCommon.setFunction(function);

		WebBridge.getInstance().requestLocationWithType("13", webView, function, (Activity) context, handler, true);

	}

	/**
	 * 获取当前定位城市
	 * 
	 * @param retFun
	 */
	@JavascriptInterface
	public void getLocatedCity(String retFun) {

		Function function = new Function();
		function.setCallbackId(retFun);

		WebViewCommon.setFunction(function);

		WebBridge.getInstance().requestLocationWithType("11", webView, function, (Activity) context, handler, true);

	}

	/**
	 * 使用bill号进行支付
	 * 
	 * @param billNo
	 * @param function
	 */
	@JavascriptInterface
	public void payWithBillNo(final String billNo, Function function) {
		// Only billNo is forwarded; the function argument is ignored.
		WebBridge.getInstance().queryEposBill((Activity) context, billNo);
	}

	private Bundle payBundle;
	private String payCallbackId;

	@JavascriptInterface
	public void payWithFastPay(String payParams, String callBackId) {

		// Each top-level key of payParams is copied into the bundle as a string extra.
		Bundle bundle = new Bundle();
		JSONObject json = null;
		try {
			json = new JSONObject(payParams);

			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			Map<String, String> params = gson.fromJson(json.toString(), new MapTypeToken(this).getType());
			Set<String> keys = params.keySet();
			for (String key : keys) {
				bundle.putString(key, params.get(key));
			}

			// webView is cast to BizWebView, so this path requires the page to be hosted in a
			// BizWebView; the binder is stored on it before bind() is called.
			Function function = new Function();
			function.setCallbackId(callBackId);

			((BizWebView) webView).serviceBinder = new com.chinaums.pppay.quickpay.service.QuickPayServiceBinder((Activity) context, webView, function, bundle, handler);

			((BizWebView) webView).serviceBinder.bind();

		} catch (JSONException e) {
			// Malformed JSON is only logged; nothing is bound and the page gets no callback.
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void qmhQueryBindCardList(String cardType) {

		RequestQmhSearchBindCard request = new RequestQmhSearchBindCard();
		request.customerId = UserInfo.USER_NAME;
		request.bizType = "A0";
		request.cardType = cardType;
		request.msgType = UmsConstant.FunctionTagTable.THRID_WEAK_SEARCH.getMsgType();

		// The reply is handled by queryCallBack; the customer id comes from the logged-in
		// UserInfo, not from the page.
		new InfoTask(context, true, queryCallBack, true).execute(request);
	}

	/**
	 * Field initializers like these run before the constructor body, so the objects receive this
	 * while context, handler and webView are still null.
	 */
	IUpdateData cardUpdateData = new UserInfoUpdater(this);
	ICallBack cardCallBack = new ResponseCallbackE(this);

	@JavascriptInterface
	public String getSn() {
		// Needs the phone-state permission; the id is returned to the script synchronously instead
		// of through a callback.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);

		return telephonyManager.getDeviceId();
	}

	/**
	 * 使用传入的私钥对原文签名
	 * 
	 * @param json
	 * @param retFun
	 */
	@JavascriptInterface
	public void querySignature(String json, String retFun) {

		JSONObject mJsonObject;
		try {
			// The JSON must contain originStr and privateKey, otherwise getString throws; every
			// failure, including a signing error, is caught and logged, and no callback is sent.
			mJsonObject = new JSONObject(json);

			String originStr = mJsonObject.getString("originStr");
			String privateKey = mJsonObject.getString("privateKey");

			String signStr = Pkcs8Signer.signPkcs8(originStr.getBytes(), privateKey);

			JSONObject retobj = new JSONObject();

			retobj.put("signStr", signStr);

			// The page receives {"signStr": ...} through the delayed callback.
			JavaScriptPlugin.callbackJS(handler, webView, retFun, retobj.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将vcard转成二维码
	 * 
	 * @param json
	 * @param retFun
	 */
	@JavascriptInterface
	public void getQrcodeByVcard(String json, String retFun) {
		Function function = new Function();
		function.setCallbackId(retFun);

		WebViewCommon.setFunction(function);

		WebBridge.getInstance().createQrcodeFromVcard(json, (Activity) context, webView, function);

	}

	/**
	 * 保存vcard到通讯录
	 * 
	 * @param vcard
	 */
	@JavascriptInterface
	public void saveVCardToContact(String vcard) {
		Function function = new Function();
		// An empty callback id is used because the page expects no reply here.
		function.setCallbackId("");

		WebViewCommon.setFunction(function);

		WebBridge.getInstance().saveVCardToContact(vcard, (Activity) context, handler, webView, function);
	}

	ICallBack weakBindCallBack = new ResponseCallbackG(this);
	IUpdateData weakBindUpdateData = new SimpleUpdater(this);

	@JavascriptInterface
	public void weakBindCard(String json, String retFun) {
		// callbackId is a single shared field that getUserInfo also writes, so the latest call of
		// either method wins.
		callbackId = retFun;
		try {
			String cardNo = "";
			JSONObject jsonObject = new JSONObject(json);
			// optString returns "" when cardNo is missing, so the request is still sent, with an
			// empty card number.
			cardNo = jsonObject.optString("cardNo");

			RequestQmhWeakBind er = new RequestQmhWeakBind();
			er.customerId = UserInfo.USER_NAME;
			er.bizType = "A0";
			er.cardNo = cardNo;
			new InfoTask(context, true, weakBindCallBack, true).execute(er);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	ICallBack queryCallBack = new ResponseCallbackI(this);

	IUpdateData queryUpdateData = new BindCardUpdater(this);

	// 回调函数名
	String callbackId;

	/**
	 * 获取用户信息
	 * 
	 * @param callbackId
	 */
	@JavascriptInterface
	public void getUserInfo(String callbackId) {
		// When the user is not logged in, context must be a WebViewCommon; the callback is
		// registered, the login flow is started and no reply is posted here.
		this.callbackId = callbackId;
		// 登录校验
		if (UserInfo.getLoginStatus() == false) {
			WebViewCommon webViewCommon = (WebViewCommon) context;
			Function function = new Function();
			function.setCallbackId(callbackId);

			WebViewCommon.setFunction(function);

			webViewCommon.startAccountLogin();
		} else {
			// Values come from the static UserInfo; a JSONException is only logged, and whatever
			// was put so far is still sent.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("realName", UserInfo.REALNAME);
				jsonObject.put("nickName", UserInfo.NICKNAME);
				jsonObject.put("mobile", UserInfo.MOBILE);
				jsonObject.put("usrsysid", UserInfo.USER_NAME);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String json = jsonObject.toString();

			callbackJS(handler, webView, this.callbackId, json);

		}
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param msg
	 */
	@JavascriptInterface
	public void showToast(String msg) {
		// The toast is posted to the handler because interface methods are not called on the UI
		// thread.
		handler.post(new ToastRunnable(this, msg));
	}

	/**
	 * 弹出提示框
	 * 
	 * @param sugs
	 *            交互响应button类型 title 标题 content 内容
	 */
	@JavascriptInterface
	public void showAlert(String sugs, String title, String content) {
		// sugs is not used; only the title and content are shown.
		Common.showHintDialog(context, title, content);

	}

	/**
	 * 弹出单按钮消息框，点击后回调
	 * 
	 * @param sugs
	 *            交互响应button类型 title 标题 content 内容 retFun 回调标识
	 */
	@JavascriptInterface
	public void showAlert(String sugs, String title, String content, String retFun) {
		Function fun = new Function();
		fun.setCallbackId(retFun);

		WebViewCommon.setFunction(fun);

		// DialogHandler keeps fun so the button press can be answered with the registered callback
		// id.
		Common.showSingleBtnDialog(context, title, content, context.getResources().getString(R.string.confirm), Gravity.CENTER, true, new DialogHandler(this, fun));
	}

	@JavascriptInterface
	public void umengEvent(String eventId) {
		Common.onEvent(context, eventId, null);
	}

	/**
	 * 显示分享视图
	 */
	@JavascriptInterface
	public void showShareView(String shareInfo_tag) {
		try {
			JSONObject jsonObj = new JSONObject(shareInfo_tag);
			// The parameters come from WebViewCommon.function, the Function registered most
			// recently elsewhere, because this method registers none.
			new GetShareInfoTask((BasicActivity) context, WebViewCommon.function.getParams(), jsonObj)
					.execute(new Void[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录校验
	 */
	@JavascriptInterface
	public void login(String retFun) {
		Function fun = new Function();
		fun.setCallbackId(retFun);

		WebViewCommon.setFunction(fun);

		// When the user is not logged in, the login screen is opened and "0" is answered at once;
		// the page is not told when login finishes, and a logged-in user gets "1".
		boolean ret = Common.checkLogin((Activity) context);
		if (ret == false) {
			WebBridge.getInstance().openLoginActivity((Activity) context);
			callbackJS(handler, webView, retFun, "0");

		} else {
			callbackJS(handler, webView, retFun, "1");
		}
	}

	/**
	 * 支付中心
	 * 
	 * @param payParams
	 * @param retFun
	 */
	@JavascriptInterface
	public void showPayCenter(String payParams, String retFun) {
		// payCallbackId is handed to PayCallback, which the launcher invokes when payment ends.
		payCallbackId = retFun;
		Bundle bundle = null;
		JSONObject json = null;
		try {
			bundle = new Bundle();
			json = new JSONObject(payParams);

			// All six keys are required, since a missing one makes getString throw and the bundle
			// becomes null; keys that are present with empty values are left out of the bundle.
			String merId = json.getString("merchantId");

			String merchantUserId = json.getString("merchantUserId");

			String orderId = json.getString("merOrderId");

			String orderAmnt = json.getString("amount");

			String toUrl = json.getString("notifyUrl");

			String payToken = json.getString("sign");

			if (!TextUtils.isEmpty(merId))
				bundle.putString("merchantId", merId);
			if (!TextUtils.isEmpty(merchantUserId))
				bundle.putString("merchantUserId", merchantUserId);
			if (!TextUtils.isEmpty(orderId))
				bundle.putString("merOrderId", orderId);
			if (!TextUtils.isEmpty(orderAmnt))
				bundle.putString("amount", orderAmnt);
			if (!TextUtils.isEmpty(toUrl))
				bundle.putString("notifyUrl", toUrl);
			if (!TextUtils.isEmpty(payToken))
				bundle.putString("sign", payToken);

		} catch (JSONException e) {
			e.printStackTrace();
			bundle = null;
		}

		// The launcher is started even when parsing failed, with a null bundle.
		payBundle = bundle;
		QuickPayLauncher.start(((BasicActivity) context), payBundle, new PayCallback(this, payCallbackId));
	}

}
