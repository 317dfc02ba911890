/*
 * Chrome client that grants every requesting origin geolocation access at once, then lets
 * TitleChromeClient run its own prompt handling.
 */
package cn.welbera.dynamicengine;

import android.webkit.GeolocationPermissions;

class GeoPermissionChromeClient extends TitleChromeClient {

    final WebViewCommon activity;

    GeoPermissionChromeClient(WebViewCommon owner, WebViewCommon webViewCommon) {
        super(owner);
        activity = webViewCommon;
    }

    /**
     *  Gain the location permission.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        /**
         * Invoke the callback to allow the current origin to use location APIs,
         * enable to store the permission state for future use.
         */
        callback.invoke(origin, true, false);
        // The grant above passes retain as false, so WebView does not remember it, and the
        // origin's next request comes back through this method.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
