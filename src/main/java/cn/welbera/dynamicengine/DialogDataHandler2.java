/*
 * Dialog result handler. When handle() runs, it notifies the web page through
 * CoreEngine.notifyCallback with status "0" and the page's param from WebCallParams.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.util.HandleDialogData;

class DialogDataHandler2 implements HandleDialogData {
    final WebViewJsBridge outer;

    DialogDataHandler2(WebViewJsBridge outer, WebView webView, WebCallParams params) {
        this.outer = outer;
        this.webView = webView;
        this.params = params;
    }

    private final WebView webView;
    private final WebCallParams params;

    @Override
    public void handle() {
        CoreEngine.getInstance().notifyCallback(this.webView, "0" , this.params.getParam());
    }
}
