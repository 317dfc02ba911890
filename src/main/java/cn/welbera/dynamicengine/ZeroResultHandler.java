/*
 * HandleDialogData counterpart of ZeroResultClickListener. On handle it sends result "0" with the
 * stored Function's callback id to the page through WebBridge.getInstance, and it touches no
 * dialog.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.util.HandleDialogData;

final class ZeroResultHandler implements HandleDialogData {
    final BizAppJsBridge bridge;
    final WebView webView;
    final Function function;

    ZeroResultHandler(BizAppJsBridge bridge, WebView webView, Function function) {
        this.bridge = bridge;
        this.webView = webView;
        this.function = function;
    }

    @Override
    public final void handle() {
        WebBridge.getInstance().invokeJsWithEncodedData(this.webView, "0", this.function.getCallbackId());
    }
}
