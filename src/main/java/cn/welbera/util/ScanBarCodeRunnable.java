/*
 * Starts a QR scan from the plugin's context, which must be an Activity. The Function naming the
 * callback and the scanBarCode method is stored through WebViewCommon first, so it is set before
 * the scan begins.
 */
package cn.welbera.util;

import android.app.Activity;

import cn.welbera.dynamicengine.Function;
import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.dynamicengine.WebBridge;

final class ScanBarCodeRunnable implements Runnable {
    final JavaScriptPlugin plugin;
    final String callbackName;

    ScanBarCodeRunnable(JavaScriptPlugin plugin, String callbackName) {
        this.plugin = plugin;
        this.callbackName = callbackName;
    }

    @Override
    public final void run() {
        Function func = new Function();
        func.setCallbackId(this.callbackName);
        func.setMethod("scanBarCode");
        WebViewCommon.setFunction(func);
        WebBridge.getInstance().startQrScan((Activity) plugin.context);
    }
}
