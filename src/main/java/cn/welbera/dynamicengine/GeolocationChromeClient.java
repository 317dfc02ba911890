package cn.welbera.dynamicengine;

import android.webkit.GeolocationPermissions;

final class GeolocationChromeClient extends WebViewCommon.TitleChromeClient {
    final WebViewCommon activity;

    GeolocationChromeClient(WebViewCommon webViewCommon) {
        webViewCommon.super();
        this.activity = webViewCommon;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String string, GeolocationPermissions.Callback callback) {
        callback.invoke(string, true, false);
        super.onGeolocationPermissionsShowPrompt(string, callback);
    }
}
