/*
 * HandleDialogData counterpart of OneResultClickListener. On handle it sends result "1" with the
 * stored Function's callback id to the page through WebBridge.getInstance, and it touches no
 * dialog.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.util.HandleDialogData;

final class OneResultHandler implements HandleDialogData {
    final BizAppJsBridge bridge;
    final WebView webView;
    final Function function;

    OneResultHandler(BizAppJsBridge bridge, WebView webView, Function function) {
        this.bridge = bridge;
        this.webView = webView;
        this.function = function;
    }

    @Override
    public final void handle() {
        WebBridge.getInstance().invokeJsWithEncodedData(this.webView, "1", this.function.getCallbackId());
    }
}
