/*
 * Dialog button listener that reports result "0" to the page, with the stored Function's callback
 * id, through the shared WebBridge instance and then dismisses the dialog.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;
import android.webkit.WebView;

final class ZeroResultClickListener implements DialogInterface.OnClickListener {
    final BizAppJsBridge bridge;
    final WebView webView;
    final Function function;

    ZeroResultClickListener(BizAppJsBridge bridge, WebView webView, Function function) {
        this.bridge = bridge;
        this.webView = webView;
        this.function = function;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        WebBridge.getInstance().invokeJsWithEncodedData(this.webView, "0", this.function.getCallbackId());
        dialogInterface.dismiss();
    }
}
