/*
 * Dialog button listener that reports result "1" to the page, with the stored Function's callback
 * id, through the shared WebBridge instance and then dismisses the dialog.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;
import android.webkit.WebView;

final class OneResultClickListener implements DialogInterface.OnClickListener {
    final BizAppJsBridge bridge;
    final WebView webView;
    final Function function;

    OneResultClickListener(BizAppJsBridge bridge, WebView webView, Function function) {
        this.bridge = bridge;
        this.webView = webView;
        this.function = function;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        WebBridge.getInstance().invokeJsWithEncodedData(this.webView, "1", this.function.getCallbackId());
        dialogInterface.dismiss();
    }
}
