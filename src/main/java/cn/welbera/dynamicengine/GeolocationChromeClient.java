/*
 * Chrome client for WebViewCommon that extends its TitleChromeClient and grants every geolocation
 * prompt for the asking origin, without remembering the choice.
 */
package cn.welbera.dynamicengine;

import android.webkit.GeolocationPermissions;

final class GeolocationChromeClient extends WebViewCommon.TitleChromeClient {
    final WebViewCommon activity;

    GeolocationChromeClient(WebViewCommon webViewCommon) {
        // TitleChromeClient is an inner class, so it must be bound to the outer WebViewCommon
        // instance this way.
        webViewCommon.super();
        this.activity = webViewCommon;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
