/*
 * Exposes the page-facing bridge as one shared object. getInstance lazily creates a single
 * WebBridge, and every override forwards to BizAppJsBridge, so behaviour lives there and final
 * stops further overriding. showPersistent is the only addition: it fixes the fail-toast flag of
 * getUserHistory to true. trackEvent separately turns a compact attribute string into a map for
 * Common.onEvent. The dialog listeners in this package send their results through getInstance.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public final class WebBridge
extends BizAppJsBridge {
    /**
     * Set on the first getInstance call; no code here resets it.
     */
    private static WebBridge instance = null;

    // Attributes come as "key'value" pairs separated by '^'; a key without a value maps to null
    public static void trackEvent(Context context, String eventId, String attributes) {
        // Stays null when attributes is null or empty, so Common.onEvent receives no map rather
        // than an empty one.
        HashMap<String, String> hashMap = null;
        if (!TextUtils.isEmpty(attributes)) {
            hashMap = new HashMap<String, String>();
            // StringTokenizer skips empty tokens, so "a'1^^b'2^c" yields the three pairs a=1, b=2
            // and c=null.
            StringTokenizer pairs = new StringTokenizer(attributes, "^");
            while (pairs.hasMoreTokens()) {
                StringTokenizer pair = new StringTokenizer(pairs.nextToken(), "'");
                // Only the first two tokens of a pair count: "a'1'2" stores a=1, and "'x" makes x
                // a key with a null value. A repeated key keeps its last value.
                hashMap.put(pair.nextToken(), pair.hasMoreTokens() ? pair.nextToken() : null);
            }
        }
        Common.onEvent(context, eventId, hashMap);
    }

    /**
     * The instance is created lazily on first use; every later call returns that same object.
     */
    public static WebBridge getInstance() {
        if (instance == null) {
            instance = new WebBridge();
        }
        return instance;
    }

    /**
     * One of only two overrides that return a value; the other is requestWebData.
     */
    @Override
    public final int getAudioManagerState() {
        return super.getAudioManagerState();
    }

    @Override
    public final void startQrScan(Activity activity) {
        super.startQrScan(activity);
    }

    @Override
    public final void pickContact(Activity activity, Handler handler) {
        super.pickContact(activity, handler);
    }

    /**
     * Function here and in the other overrides is the type FunctionParser.parseFunction fills with
     * a method name and callback id.
     */
    @Override
    public final void sendStringToJs(Activity activity, Handler handler, WebView webView, Function function, String result) {
        super.sendStringToJs(activity, handler, webView, function, result);
    }

    @Override
    public final void loadBizAppPage(Activity activity, WebView webView) {
        super.loadBizAppPage(activity, webView);
    }

    @Override
    public final void sendMobileNumber(Activity activity, WebView webView, Function function) {
        super.sendMobileNumber(activity, webView, function);
    }

    @Override
    public final void requestLocation(Activity activity, WebView webView, Function function, Handler handler) {
        super.requestLocation(activity, webView, function, handler);
    }

    @Override
    public final void saveHistoryRecord(Activity activity, WebView webView, Function function, String str) {
        super.saveHistoryRecord(activity, webView, function, str);
    }

    @Override
    public final void sendDeviceInfo(Activity activity, WebView webView, Function function, boolean result) {
        super.sendDeviceInfo(activity, webView, function, result);
    }

    /**
     * Takes an ICallbackWebView, the interface TitleCallback implements to receive a title and a
     * data string.
     */
    @Override
    public final void showUpdateAppHint(Activity activity, WebView webView, String title, String[] data, String command, ICallbackWebView iCallbackWebView) {
        super.showUpdateAppHint(activity, webView, title, data, command, iCallbackWebView);
    }

    @Override
    public final void queryEposBill(Activity activity, String billNo) {
        super.queryEposBill(activity, billNo);
    }

    @Override
    public final void showChoiceDialog(Activity activity, String bizCode, String title, String message, ArrayList<String> parameters, WebView webView, Function function) {
        super.showChoiceDialog(activity, bizCode, title, message, parameters, webView, function);
    }

    @Override
    public final void openContentTab(WebView webView, Activity activity) {
        super.openContentTab(webView, activity);
    }

    @Override
    public final void saveHistoryAndCallback(WebView webView, Activity activity, String historyName, String historyInfo, Function function) {
        super.saveHistoryAndCallback(webView, activity, historyName, historyInfo, function);
    }

    @Override
    public final void checkLoginResult(WebView webView, Function function) {
        super.checkLoginResult(webView, function);
    }

    @Override
    public final void checkCertResult(WebView webView, Function function, Activity activity) {
        super.checkCertResult(webView, function, activity);
    }

    @Override
    public final void sendLocationInfo(WebView webView, Function function, Activity activity, Handler handler) {
        super.sendLocationInfo(webView, function, activity, handler);
    }

    /**
     * Unlike invokeJsWithEncodedData, this takes no separate data argument.
     */
    @Override
    public final void invokeJsFunction(WebView webView, String cmd) {
        super.invokeJsFunction(webView, cmd);
    }

    /**
     * The argument order is page, data, then callback id: the result listeners in this package
     * pass "0", "1" or "2" as data and Function.getCallbackId() last.
     */
    @Override
    public final void invokeJsWithEncodedData(WebView webView, String data, String cmd) {
        super.invokeJsWithEncodedData(webView, data, cmd);
    }

    @Override
    public final void setWebData(WebView webView, String callback, String data1, String data2) {
        super.setWebData(webView, callback, data1, data2);
    }

    @Override
    public final void saveVCardToContact(String vcardJson, Activity activity, Handler handler, WebView webView, Function function) {
        super.saveVCardToContact(vcardJson, activity, handler, webView, function);
    }

    @Override
    public final void dialPhone(String phoneNumber, Activity activity, WebView webView, Function function) {
        super.dialPhone(phoneNumber, activity, webView, function);
    }

    @Override
    public final void copyToClipboard(String message, Activity activity, WebView webView, Function function, Handler handler) {
        super.copyToClipboard(message, activity, webView, function, handler);
    }

    @Override
    public final void skipToBizApp(String bizAppName, Activity activity, WebView webView, Function function, Handler handler, String parameters) {
        super.skipToBizApp(bizAppName, activity, webView, function, handler, parameters);
    }

    @Override
    public final void startSwipeCard(String inputType, Activity activity, WebView webView, Function function, boolean isLoadUserCard) {
        super.startSwipeCard(inputType, activity, webView, function, isLoadUserCard);
    }

    /**
     * The location entry points (requestLocation, requestLocationQuick, requestOnlyLocation,
     * requestLocationWithType, requestLocationRetry and this one) each forward on their own, so
     * each keeps its own base behaviour.
     */
    @Override
    public final void handleLocationRequest(String type, WebView webView, Function function, Activity activity, Handler handler, boolean result) {
        super.handleLocationRequest(type, webView, function, activity, handler, result);
    }

    @Override
    public final void openHelpPage(String pageTitle, String pageURI, Activity activity) {
        super.openHelpPage(pageTitle, pageURI, activity);
    }

    @Override
    public final void deleteUserHistory(String dataType, String dataNo, Activity activity, WebView webView, Function function) {
        super.deleteUserHistory(dataType, dataNo, activity, webView, function);
    }

    @Override
    public final void setUserHistory(String dataType, String dataNo, String dataDetail, String insertModel, Activity activity, WebView webView, Function function) {
        super.setUserHistory(dataType, dataNo, dataDetail, insertModel, activity, webView, function);
    }

    /**
     * parameters has the same String[] type that FunctionParser.parseArgs returns.
     */
    @Override
    public final void showSingleChoiceDialog(String[] parameters, Activity activity, WebView webView, Function function) {
        super.showSingleChoiceDialog(parameters, activity, webView, function);
    }

    @Override
    public final void navigateToPaymentView(String[] parameters, String bizCode, Activity activity, Handler handler) {
        super.navigateToPaymentView(parameters, bizCode, activity, handler);
    }

    @Override
    public final void navToNewView(String[] parameters, WebView webView, Activity activity) {
        super.navToNewView(parameters, webView, activity);
    }

    @Override
    public final void handleEventRequest(String[] requestParam, WebView webView, String cmd, Activity activity) {
        super.handleEventRequest(requestParam, webView, cmd, activity);
    }

    /**
     * Also takes an ICallbackWebView, like showUpdateAppHint.
     */
    @Override
    public final void openResourcePack(String[] parameters, WebView webView, String cmd, Activity activity, ICallbackWebView iCallbackWebView) {
        super.openResourcePack(parameters, webView, cmd, activity, iCallbackWebView);
    }

    /**
     * The base result is returned unchanged to the caller.
     */
    @Override
    public final boolean requestWebData(WebView webView, String cmd, String userName, String urlParams, String postUrl, String function) {
        return super.requestWebData(webView, cmd, userName, urlParams, postUrl, function);
    }

    @Override
    public final void openLoginActivity(Activity activity) {
        super.openLoginActivity(activity);
    }

    @Override
    public final void pickContactWithCallback(Activity activity, Handler handler) {
        super.pickContactWithCallback(activity, handler);
    }

    @Override
    public final void scanQrCode(Activity activity, WebView webView, Function function) {
        super.scanQrCode(activity, webView, function);
    }

    @Override
    public final void requestOnlyLocation(Activity activity, WebView webView, Function function, Handler handler) {
        super.requestOnlyLocation(activity, webView, function, handler);
    }

    @Override
    public final void choosePhotoByType(Activity activity, String type) {
        super.choosePhotoByType(activity, type);
    }

    @Override
    public final void sendUserInfo(WebView webView, Function function, Activity activity) {
        super.sendUserInfo(webView, function, activity);
    }

    @Override
    public final void openUrlInBrowser(String url, Activity activity, WebView webView, Function function) {
        super.openUrlInBrowser(url, activity, webView, function);
    }

    /**
     * showPersistent below is this call with isShowFailToast fixed to true.
     */
    @Override
    public final void getUserHistory(String dataType, Activity activity, WebView webView, Function function, boolean isShowFailToast) {
        super.getUserHistory(dataType, activity, webView, function, isShowFailToast);
    }

    @Override
    public final void verifyCardAndName(String cardNo, String cardName, Activity activity, WebView webView, Function function) {
        super.verifyCardAndName(cardNo, cardName, activity, webView, function);
    }

    @Override
    public final void requestLocationWithType(String locateType, WebView webView, Function function, Activity activity, Handler handler, boolean invokeFunc) {
        super.requestLocationWithType(locateType, webView, function, activity, handler, invokeFunc);
    }

    @Override
    public final void goBack(Activity activity) {
        super.goBack(activity);
    }

    @Override
    public final void checkBizAppPermission(Activity activity, WebView webView, Function function) {
        super.checkBizAppPermission(activity, webView, function);
    }

    @Override
    public final void requestLocationQuick(Activity activity, WebView webView, Function function, Handler handler) {
        super.requestLocationQuick(activity, webView, function, handler);
    }

    @Override
    public final void queryCardDetail(String jsonObject, Activity activity, WebView webView, Function function) {
        super.queryCardDetail(jsonObject, activity, webView, function);
    }

    @Override
    public final void requestLocationRetry(String locateType, WebView webView, Function function, Activity activity, Handler handler, boolean invokeFunc) {
        super.requestLocationRetry(locateType, webView, function, activity, handler, invokeFunc);
    }

    @Override
    public final void openSwipeCardActivity(Activity activity) {
        super.openSwipeCardActivity(activity);
    }

    @Override
    public final void queryCardInfo(String jsonObject, Activity activity, WebView webView, Function function) {
        super.queryCardInfo(jsonObject, activity, webView, function);
    }

    @Override
    public final void openSetCardActivity(Activity activity) {
        super.openSetCardActivity(activity);
    }

    @Override
    public final void searchBindCard(String jsonObject, Activity activity, WebView webView, Function function) {
        super.searchBindCard(jsonObject, activity, webView, function);
    }

    @Override
    public final void createQrcodeFromVcard(String vcardJson, Activity activity, WebView webView, Function function) {
        super.createQrcodeFromVcard(vcardJson, activity, webView, function);
    }

    @Override
    public final void loadContacts2(String vcardJson, Activity activity, WebView webView, Function function) {
        super.loadContacts2(vcardJson, activity, webView, function);
    }

    @Override
    public final void startEncryptInput(String jsonData, Activity activity, WebView webView, Function function) {
        super.startEncryptInput(jsonData, activity, webView, function);
    }

    /**
     * Calls the base getUserHistory directly rather than this class's override; both reach the
     * same code, because the override only forwards.
     */
    public final void showPersistent(String dataType, Activity activity, WebView webView, Function function) {
        super.getUserHistory(dataType, activity, webView, function, true);
    }
}
