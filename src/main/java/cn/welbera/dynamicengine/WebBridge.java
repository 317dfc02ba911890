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
    private static WebBridge instance = null;

    // Attributes come as "key'value" pairs separated by '^'; a key without a value maps to null
    public static void trackEvent(Context context, String string, String string2) {
        HashMap<String, String> hashMap = null;
        if (!TextUtils.isEmpty(string2)) {
            hashMap = new HashMap<String, String>();
            StringTokenizer stringTokenizer = new StringTokenizer(string2, "^");
            while (stringTokenizer.hasMoreTokens()) {
                StringTokenizer stringTokenizer2 = new StringTokenizer(stringTokenizer.nextToken(), "'");
                hashMap.put(stringTokenizer2.nextToken(), stringTokenizer2.hasMoreTokens() ? stringTokenizer2.nextToken() : null);
            }
        }
        Common.onEvent(context, string, hashMap);
    }

    public static WebBridge getInstance() {
        if (instance == null) {
            instance = new WebBridge();
        }
        return instance;
    }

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

    @Override
    public final void sendStringToJs(Activity activity, Handler handler, WebView webView, Function function, String string) {
        super.sendStringToJs(activity, handler, webView, function, string);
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
    public final void saveHistoryRecord(Activity activity, WebView webView, Function function, String string) {
        super.saveHistoryRecord(activity, webView, function, string);
    }

    @Override
    public final void sendDeviceInfo(Activity activity, WebView webView, Function function, boolean bl) {
        super.sendDeviceInfo(activity, webView, function, bl);
    }

    @Override
    public final void showUpdateAppHint(Activity activity, WebView webView, String string, String[] arrstring, String string2, ICallbackWebView iCallbackWebView) {
        super.showUpdateAppHint(activity, webView, string, arrstring, string2, iCallbackWebView);
    }

    @Override
    public final void queryEposBill(Activity activity, String string) {
        super.queryEposBill(activity, string);
    }

    @Override
    public final void showChoiceDialog(Activity activity, String string, String string2, String string3, ArrayList<String> arrayList, WebView webView, Function function) {
        super.showChoiceDialog(activity, string, string2, string3, arrayList, webView, function);
    }

    @Override
    public final void openContentTab(WebView webView, Activity activity) {
        super.openContentTab(webView, activity);
    }

    @Override
    public final void saveHistoryAndCallback(WebView webView, Activity activity, String string, String string2, Function function) {
        super.saveHistoryAndCallback(webView, activity, string, string2, function);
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

    @Override
    public final void invokeJsFunction(WebView webView, String string) {
        super.invokeJsFunction(webView, string);
    }

    @Override
    public final void invokeJsWithEncodedData(WebView webView, String string, String string2) {
        super.invokeJsWithEncodedData(webView, string, string2);
    }

    @Override
    public final void setWebData(WebView webView, String string, String string2, String string3) {
        super.setWebData(webView, string, string2, string3);
    }

    @Override
    public final void saveVCardToContact(String string, Activity activity, Handler handler, WebView webView, Function function) {
        super.saveVCardToContact(string, activity, handler, webView, function);
    }

    @Override
    public final void dialPhone(String string, Activity activity, WebView webView, Function function) {
        super.dialPhone(string, activity, webView, function);
    }

    @Override
    public final void copyToClipboard(String string, Activity activity, WebView webView, Function function, Handler handler) {
        super.copyToClipboard(string, activity, webView, function, handler);
    }

    @Override
    public final void skipToBizApp(String string, Activity activity, WebView webView, Function function, Handler handler, String string2) {
        super.skipToBizApp(string, activity, webView, function, handler, string2);
    }

    @Override
    public final void startSwipeCard(String string, Activity activity, WebView webView, Function function, boolean bl) {
        super.startSwipeCard(string, activity, webView, function, bl);
    }

    @Override
    public final void handleLocationRequest(String string, WebView webView, Function function, Activity activity, Handler handler, boolean bl) {
        super.handleLocationRequest(string, webView, function, activity, handler, bl);
    }

    @Override
    public final void openHelpPage(String string, String string2, Activity activity) {
        super.openHelpPage(string, string2, activity);
    }

    @Override
    public final void deleteUserHistory(String string, String string2, Activity activity, WebView webView, Function function) {
        super.deleteUserHistory(string, string2, activity, webView, function);
    }

    @Override
    public final void setUserHistory(String string, String string2, String string3, String string4, Activity activity, WebView webView, Function function) {
        super.setUserHistory(string, string2, string3, string4, activity, webView, function);
    }

    @Override
    public final void showSingleChoiceDialog(String[] arrstring, Activity activity, WebView webView, Function function) {
        super.showSingleChoiceDialog(arrstring, activity, webView, function);
    }

    @Override
    public final void navigateToPaymentView(String[] arrstring, String string, Activity activity, Handler handler) {
        super.navigateToPaymentView(arrstring, string, activity, handler);
    }

    @Override
    public final void navToNewView(String[] arrstring, WebView webView, Activity activity) {
        super.navToNewView(arrstring, webView, activity);
    }

    @Override
    public final void handleEventRequest(String[] arrstring, WebView webView, String string, Activity activity) {
        super.handleEventRequest(arrstring, webView, string, activity);
    }

    @Override
    public final void openResourcePack(String[] arrstring, WebView webView, String string, Activity activity, ICallbackWebView iCallbackWebView) {
        super.openResourcePack(arrstring, webView, string, activity, iCallbackWebView);
    }

    @Override
    public final boolean requestWebData(WebView webView, String string, String string2, String string3, String string4, String string5) {
        return super.requestWebData(webView, string, string2, string3, string4, string5);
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
    public final void choosePhotoByType(Activity activity, String string) {
        super.choosePhotoByType(activity, string);
    }

    @Override
    public final void sendUserInfo(WebView webView, Function function, Activity activity) {
        super.sendUserInfo(webView, function, activity);
    }

    @Override
    public final void openUrlInBrowser(String string, Activity activity, WebView webView, Function function) {
        super.openUrlInBrowser(string, activity, webView, function);
    }

    @Override
    public final void getUserHistory(String string, Activity activity, WebView webView, Function function, boolean bl) {
        super.getUserHistory(string, activity, webView, function, bl);
    }

    @Override
    public final void verifyCardAndName(String string, String string2, Activity activity, WebView webView, Function function) {
        super.verifyCardAndName(string, string2, activity, webView, function);
    }

    @Override
    public final void requestLocationWithType(String string, WebView webView, Function function, Activity activity, Handler handler, boolean bl) {
        super.requestLocationWithType(string, webView, function, activity, handler, bl);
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
    public final void queryCardDetail(String string, Activity activity, WebView webView, Function function) {
        super.queryCardDetail(string, activity, webView, function);
    }

    @Override
    public final void requestLocationRetry(String string, WebView webView, Function function, Activity activity, Handler handler, boolean bl) {
        super.requestLocationRetry(string, webView, function, activity, handler, bl);
    }

    @Override
    public final void openSwipeCardActivity(Activity activity) {
        super.openSwipeCardActivity(activity);
    }

    @Override
    public final void queryCardInfo(String string, Activity activity, WebView webView, Function function) {
        super.queryCardInfo(string, activity, webView, function);
    }

    @Override
    public final void openSetCardActivity(Activity activity) {
        super.openSetCardActivity(activity);
    }

    @Override
    public final void searchBindCard(String string, Activity activity, WebView webView, Function function) {
        super.searchBindCard(string, activity, webView, function);
    }

    @Override
    public final void createQrcodeFromVcard(String string, Activity activity, WebView webView, Function function) {
        super.createQrcodeFromVcard(string, activity, webView, function);
    }

    @Override
    public final void loadContacts2(String string, Activity activity, WebView webView, Function function) {
        super.loadContacts2(string, activity, webView, function);
    }

    @Override
    public final void startEncryptInput(String string, Activity activity, WebView webView, Function function) {
        super.startEncryptInput(string, activity, webView, function);
    }

    public final void showPersistent(String string, Activity activity, WebView webView, Function function) {
        super.getUserHistory(string, activity, webView, function, true);
    }
}
