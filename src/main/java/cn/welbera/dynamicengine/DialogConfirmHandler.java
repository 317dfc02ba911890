/*
 * Confirmation hook for a dialog opened on behalf of a page: handle answers the page's callback
 * with the data "0" through WebBridge, using the callback id stored in the Function.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.util.HandleDialogData;

final class DialogConfirmHandler implements HandleDialogData {
    final BizAppJsBridge owner;
    final WebView webView;
    final Function function;

    DialogConfirmHandler(BizAppJsBridge owner, WebView webView, Function function) {
        this.owner = owner;
        this.webView = webView;
        this.function = function;
    }

    @Override
    public final void handle() {
        WebBridge.getInstance().callbackWithData(this.webView, "0", this.function.getCallbackId());
    }
}
