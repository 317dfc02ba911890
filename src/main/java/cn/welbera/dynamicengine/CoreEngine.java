/*
 * Exposes the WebViewJsBridge operations through one shared instance: getInstance() creates a
 * CoreEngine on first use and returns that same object afterwards, and the dialog listeners in
 * this package reach the bridge through it. Almost every method overrides a bridge method and
 * forwards its arguments unchanged to super, so the behaviour lives in WebViewJsBridge, and an
 * override here is the place to alter it for every caller of the singleton. The only logic of its
 * own is isSupportedPayType, which turns a ^- and '-delimited string into a map, and
 * invokeWithParams, which feeds that map to openPageWithParams.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class CoreEngine extends WebViewJsBridge {

	/** 单例模式 */
	private static CoreEngine instance = null;
	
	/**
	 * Lazy creation: the first call builds the instance and every later call returns it; nothing
	 * here ever resets the field.
	 */
	public static CoreEngine getInstance() {
		if (instance == null) {
			instance = new CoreEngine();
		}
		return instance;
	}

	/**
	 * Returns the bridge's status value untouched, so callers see exactly what WebViewJsBridge
	 * reports.
	 */
	@Override
	public int getDeviceStatus() {
		return super.getDeviceStatus();
	}
	
	/** 将以^分隔、以'连接键和值的字符串解析为Map */
	public final HashMap isSupportedPayType(String param) {
		// Stays null when param is null or empty, so callers such as invokeWithParams can receive
		// null rather than an empty map.
		HashMap supportedPayType = null;
		
		if (!TextUtils.isEmpty(param)) {
			supportedPayType = new HashMap();
			
			// StringTokenizer skips empty tokens, so "a'1^^b" gives the same segments as "a'1^b",
			// and a leading or trailing ^ is ignored.
			StringTokenizer mainST = new StringTokenizer(param, "^");
			while (mainST.hasMoreTokens()) {
				// Each segment is split on apostrophes; for example "a'1^b^c'2" yields segments
				// "a'1", "b" and "c'2", and so the map {a=1, b=null, c=2}.
				StringTokenizer subST = new StringTokenizer(mainST.nextToken(), "'");
				// The first token is the key and the second, if present, the value; tokens after
				// the second are dropped, a repeated key keeps the last value, and a segment made
				// only of apostrophes has no first token, so nextToken() throws
				// NoSuchElementException.
				supportedPayType.put(subST.nextToken(), subST.hasMoreTokens() ? subST.nextToken() : null);
			}
		}
		
		return supportedPayType;
	}
	
	/**
	 * This and the overrides below add nothing of their own: each forwards every argument to the
	 * same-named WebViewJsBridge method in the same order, so changing one here changes it for all
	 * callers that go through getInstance().
	 */
	@Override
	public void startLogin(Activity activity) {
		super.startLogin(activity);
	}

	@Override
	public void startQrScan(Activity activity) {
		super.startQrScan(activity);
	}
	
	@Override
	public void startContactPicker(Activity activity, Handler caughtExHandler) {
		super.startContactPicker(activity, caughtExHandler);
	}
	
	/**
	 * startContactPicker and startContactPickerForResult take identical arguments and both forward
	 * unchanged; only the superclass tells them apart.
	 */
	@Override
	public void startContactPickerForResult(Activity activity, Handler caughtExHandler) {
		super.startContactPickerForResult(activity, caughtExHandler);
	}
	
	@Override
	public void startUserProfile(Activity activity, Handler caughtExHandler, WebView webView, WebCallParams requestInfo) {
		super.startUserProfile(activity, caughtExHandler, webView, requestInfo);
	}
	
	@Override
	public void openAccountInfo(Activity activity, Handler caughtExHandler, WebView webView, WebCallParams requestInfo) {
		super.openAccountInfo(activity, caughtExHandler, webView, requestInfo);
	}
	
	@Override
	public void callbackWithSavedValue(Activity activity, Handler caughtExHandler, WebView webView, WebCallParams requestInfo, String functionName) {
		super.callbackWithSavedValue(activity, caughtExHandler, webView, requestInfo, functionName);
	}
	
	@Override
	public void openHomeTab(WebView webView, Activity activity) {
		super.openHomeTab(webView, activity);
	}
	
	/**
	 * Here the WebView comes before the Activity, unlike startUserProfile above; text and id are
	 * both Strings, so swapping them still compiles.
	 */
	@Override
	public void saveAndCallback(WebView webView, Activity activity, String text, String id, WebCallParams requestInfo) {
		super.saveAndCallback(webView, activity, text, id, requestInfo);
	}
	
	@Override
	public void returnStateValue(WebView webView, WebCallParams requestInfo) {
		super.returnStateValue(webView, requestInfo);
	}
	
	@Override
	public void openResourcePack(Activity activity, WebView webView) {
		super.openResourcePack(activity, webView);
	}
	
	/**
	 * callbackWebView is an ICallbackWebView, such as TextTagCallback, whose loadHtml writes into
	 * the title views; it is handed to the bridge untouched.
	 */
	@Override
	public void openResourcePackCallback(String[] items, WebView webView, String text, Activity activity, ICallbackWebView callbackWebView) {
		super.openResourcePackCallback(items, webView, text, activity, callbackWebView);
	}

	@Override
	public void returnSomeCode(WebView webView, WebCallParams requestInfo, Activity activity) {
		super.returnSomeCode(webView, requestInfo, activity);
	}
	
	@Override
	public void returnPhoneNumber(Activity activity, WebView webView, WebCallParams requestInfo) {
		super.returnPhoneNumber(activity, webView, requestInfo);
	}
	
	/**
	 * Unlike the queryLocationByCode methods that follow, this one takes the WebView first and the
	 * Activity third, so check the argument order when calling it.
	 */
	@Override
	public void queryCachedLocation(WebView webView, WebCallParams requestInfo, Activity activity, Handler caughtExHandler) {
		super.queryCachedLocation(webView, requestInfo, activity, caughtExHandler);
	}
	
	/**
	 * queryLocationByCode11, 13 and 16 share one signature, and each forwards to its own
	 * superclass method; the numeric suffix is all that tells them apart here.
	 */
	@Override
	public void queryLocationByCode11(Activity activity, WebView webView, WebCallParams requestInfo, Handler caughtExHandler) {
		super.queryLocationByCode11(activity, webView, requestInfo, caughtExHandler);
	}
	
	@Override
	public void queryLocationByCode13(Activity activity, WebView webView, WebCallParams requestInfo, Handler caughtExHandler) {
		super.queryLocationByCode13(activity, webView, requestInfo, caughtExHandler);
	}
	
	@Override
	public void queryLocationByCode16(Activity activity, WebView webView, WebCallParams requestInfo, Handler caughtExHandler) {
		super.queryLocationByCode16(activity, webView, requestInfo, caughtExHandler);
	}
	
	/**
	 * autoQuery is forwarded as is; whatever it switches happens in WebViewJsBridge.
	 */
	@Override
	public void queryLocationByType(String functionName, WebView webView, WebCallParams requestInfo, Activity activity, Handler caughtExHandler, boolean autoQuery) {
		super.queryLocationByType(functionName, webView, requestInfo, activity, caughtExHandler, autoQuery);
	}
	
	@Override
	public void returnUserInfo(WebView webView, WebCallParams requestInfo, Activity activity) {
		super.returnUserInfo(webView, requestInfo, activity);
	}
	
	@Override
	public void saveHistoryRecord(Activity activity, WebView webView, WebCallParams requestInfo, String functionName) {
		super.saveHistoryRecord(activity, webView, requestInfo, functionName);
	}
	
	@Override
	public void returnDeviceInfo(Activity activity, WebView webView, WebCallParams requestInfo, boolean isFromNative) {
		super.returnDeviceInfo(activity, webView, requestInfo, isFromNative);
	}
	
	@Override
	public void choosePhotoSource(Activity activity, String functionName) {
		super.choosePhotoSource(activity, functionName);
	}
	
	@Override
	public void openWithFunction(Activity activity, String functionName) {
		super.openWithFunction(activity, functionName);
	}
	
	/**
	 * The three invokeJsCallback variants differ only in how many extra strings accompany result,
	 * and each is forwarded unchanged.
	 */
	@Override
	public void invokeJsCallback(WebView webView, String result) {
		super.invokeJsCallback(webView, result);
	}
	
	/**
	 * The dialog listeners in this package call this through getInstance(). They pass a result
	 * such as "0", "1", "2" or a selected phone number, with requestInfo.getParam() as encoded.
	 */
	@Override
	public void invokeJsCallbackEncoded(WebView webView, String result, String encoded) {
		super.invokeJsCallbackEncoded(webView, result, encoded);
	}

	@Override
	public void invokeJsCallbackTwoArgs(WebView webView, String result, String encoded1, String encoded2) {
		super.invokeJsCallbackTwoArgs(webView, result, encoded1, encoded2);
	}

	@Override
	public void saveVCardToContact(String vCardParam, Activity activity, Handler caughtExHandler, WebView webView, WebCallParams requestInfo) {
		super.saveVCardToContact(vCardParam, activity, caughtExHandler, webView, requestInfo);
	}
	
	@Override
	public void dialPhone(String phoneNum, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.dialPhone(phoneNum, activity, webView, requestInfo);
	}
	
	@Override
	public void copyToClipboard(String key, Activity activity, WebView webView, WebCallParams requestInfo, Handler caughtExHandler) {
		super.copyToClipboard(key, activity, webView, requestInfo, caughtExHandler);
	}
	
	@Override
	public void loadContacts2(String param, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.loadContacts2(param, activity, webView, requestInfo);
	}
	
	@Override
	public void openSwipeCardTypeSelect(String functionName, Activity activity, WebView webView, WebCallParams requestInfo, boolean autoChoose) {
		super.openSwipeCardTypeSelect(functionName, activity, webView, requestInfo, autoChoose);
	}
	
	@Override
	public void openHelpPage(String simpleActivityName, String position, Activity activity) {
		super.openHelpPage(simpleActivityName, position, activity);
	}
	
	@Override
	public void openUrlInBrowser(String url, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.openUrlInBrowser(url, activity, webView, requestInfo);
	}
	
	@Override
	public void startRealNameAuth(Activity activity) {
		super.startRealNameAuth(activity);
	}
	
	@Override
	public void openAccountSetup(Activity activity) {
		super.openAccountSetup(activity);
	}
	
	/**
	 * openPosPassport and openPosPassportWithCode share one signature; startPosPassport differs
	 * only in taking ucode and a plain handler in the same slots.
	 */
	@Override
	public void openPosPassport(String functionName, Activity activity, Handler caughtExHandler, WebView webView, WebCallParams requestInfo) {
		super.openPosPassport(functionName, activity, caughtExHandler, webView, requestInfo);
	}
	
	@Override
	public void startPosPassport(String ucode, Activity activity, Handler handler, WebView webView, WebCallParams requestInfo) {
		super.startPosPassport(ucode, activity, handler, webView, requestInfo);
	}
	
	@Override
	public void openPosPassportWithCode(String functionName, Activity activity, Handler caughtExHandler, WebView webView, WebCallParams requestInfo) {
		super.openPosPassportWithCode(functionName, activity, caughtExHandler, webView, requestInfo);
	}
	
	@Override
	public void installPaymentApp(String appName, Activity activity, WebView webView, WebCallParams requestInfo, Handler caughtExHandler) {
		super.installPaymentApp(appName, activity, webView, requestInfo, caughtExHandler);
	}
	
	/**
	 * Four String parameters come in a row, so the compiler cannot catch a swap; note that
	 * cardType comes before cardNumber here but after it in queryBankCardInfo.
	 */
	@Override
	public void startPaymentTask(String orderNumber, String pin, String cardType, String cardNumber, Activity activity, WebView webView, WebCallParams requestInfo, Handler caughtExHandler) {
		super.startPaymentTask(orderNumber, pin, cardType, cardNumber, activity, webView, requestInfo, caughtExHandler);
	}
	
	@Override
	public void generateQrcodeFromVcard(String param, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.generateQrcodeFromVcard(param, activity, webView, requestInfo);
	}
	
	@Override
	public void openPayCenter(String[] args, String tabText, Activity activity, Handler caughtExHandler) {
		super.openPayCenter(args, tabText, activity, caughtExHandler);
	}
	
	/**
	 * openPayCenter and openPaymentView take identical arguments, and each forwards to its own
	 * superclass method.
	 */
	@Override
	public void openPaymentView(String[] args, String tabText, Activity activity, Handler caughtExHandler) {
		super.openPaymentView(args, tabText, activity, caughtExHandler);
	}
	
	@Override
	public void showSingleChoiceDialog(String[] items, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.showSingleChoiceDialog(items, activity, webView, requestInfo);
	}
	
	@Override
	public void handleDataCommand(String[] params, WebView webView, String deviceType, Activity activity) {
		super.handleDataCommand(params, webView, deviceType, activity);
	}
	
	/**
	 * This is the only forwarding method with a result, and the bridge's boolean is returned
	 * unchanged. All five arguments after webView are Strings, so the compiler will not catch a
	 * reordering.
	 */
	@Override
	public boolean requestUrlAndCallback(WebView webView, String jsFuncName, String params, String url, String param2, String param3) {
		return super.requestUrlAndCallback(webView, jsFuncName, params, url, param2, param3);
	}
	
	/**
	 * s, s1 and s2 are forwarded in the same order together with arraylist; their meaning is
	 * defined by the bridge.
	 */
	@Override
	public void showChoiceDialog(Activity activity, String s, String s1, String s2, ArrayList<String> arraylist, WebView webView, WebCallParams requestInfo) {
		super.showChoiceDialog(activity, s, s1, s2, arraylist, webView, requestInfo);
	}
	
	/**
	 * s2 is a String array despite the C-style declaration; callbackWebView is handed on
	 * untouched.
	 */
	@Override
	public void showMessageDialog(Activity activity, WebView webView, String s1, String s2[], String s3, ICallbackWebView callbackWebView) {
		super.showMessageDialog(activity, webView, s1, s2, s3, callbackWebView);
	}
	
	@Override
	public void openNewWebView(String[] items, WebView webView, Activity activity) {
		super.openNewWebView(items, webView, activity);
	}
	
	/**
	 * Parses payType with isSupportedPayType before forwarding: for example "a'1^b" becomes {a=1,
	 * b=null}, while a null or empty payType reaches openPageWithParams as null.
	 */
	public void invokeWithParams(Context context, String keyName, String payType) {
		super.openPageWithParams(context, keyName, isSupportedPayType(payType));
	}

	@Override
	public void openSecretKeyPage(Activity activity) {
		super.openSecretKeyPage(activity);
	}
	
	/**
	 * Calls super.queryAccountStatus directly rather than this class's override, so a change made
	 * only to queryAccountStatus below will not affect resumeWithFlag.
	 */
	public void resumeWithFlag(String functionName, Activity activity, WebView webView, WebCallParams requestInfo, boolean autoQuery) {
		super.queryAccountStatus(functionName, activity, webView, requestInfo, autoQuery);
	}
	
	/**
	 * Forwards to the same superclass method as resumeWithFlag, so as written the two give the
	 * same result.
	 */
	@Override
	public void queryAccountStatus(String functionName, Activity activity, WebView webView, WebCallParams requestInfo, boolean autoQuery) {
		super.queryAccountStatus(functionName, activity, webView, requestInfo, autoQuery);
	}
	
	@Override
	public void goBack(Activity activity) {
		super.goBack(activity);
	}
	
	@Override
	public void openAddCardPosPage(Activity activity, Handler caughtExHandler, WebView webView, WebCallParams requestInfo) {
		super.openAddCardPosPage(activity, caughtExHandler, webView, requestInfo);
	}
	
	@Override
	public void checkCardUserName(String functionName, String userName, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.checkCardUserName(functionName, userName, activity, webView, requestInfo);
	}
	
	/**
	 * param1 and param2 are forwarded in order; this class does not interpret them.
	 */
	@Override
	public void handleServerRequest(String param1, String param2, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.handleServerRequest(param1, param2, activity, webView, requestInfo);
	}
	
	@Override
	public void openPrepaidCardPage(Activity activity, Handler caughtExHandler, WebView webView, WebCallParams requestInfo) {
		super.openPrepaidCardPage(activity, caughtExHandler, webView, requestInfo);
	}
	
	/**
	 * cardNumber comes before cardType here, the reverse of startPaymentTask; since phoneNumber is
	 * also a String, misordered arguments still compile.
	 */
	@Override
	public void queryBankCardInfo(String functionName, String cardNumber, String cardType, String phoneNumber, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.queryBankCardInfo(functionName, cardNumber, cardType, phoneNumber, activity, webView, requestInfo);
	}

	@Override
	public void queryUserSettings(Activity activity, WebView webView, WebCallParams requestInfo) {
		super.queryUserSettings(activity, webView, requestInfo);
	}
	
	@Override
	public void handleWebCall(Activity activity, WebView webView, WebCallParams requestInfo) {
		super.handleWebCall(activity, webView, requestInfo);
	}
	
	@Override
	public void showCouponDialog(String functionName, Activity activity, Handler caughtExHandler, WebView webView, WebCallParams requestInfo) {
		super.showCouponDialog(functionName, activity, caughtExHandler, webView, requestInfo);
	}
	
	/**
	 * diversion is forwarded unchanged, in the slot where the neighbouring readTrack2Info takes
	 * functionName.
	 */
	@Override
	public void readPosCardInfo(String diversion, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.readPosCardInfo(diversion, activity, webView, requestInfo);
	}
	
	@Override
	public void readTrack2Info(String functionName, Activity activity, WebView webView, WebCallParams requestInfo) {
		super.readTrack2Info(functionName, activity, webView, requestInfo);
	}
	
	@Override
	public void openSwipeCard(Activity activity) {
		super.openSwipeCard(activity);
	}
	
}
