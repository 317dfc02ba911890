/*
 * When handle() runs, reports result "0" with the request's param to the page's JavaScript through
 * the CoreEngine singleton. Unlike the Send*ChoiceListener classes, it dismisses nothing.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.util.HandleDialogData;

class DialogDataHandler implements HandleDialogData {

    private final WebView webView;
    private final WebCallParams params;
    final WebViewJsBridge engine;

    DialogDataHandler(WebViewJsBridge engine ,WebView webView, WebCallParams params) {
        this.engine = engine;
        this.webView = webView;
        this.params = params;
    }

    @Override
    public void handle() {
        CoreEngine.getInstance().invokeJsCallbackEncoded(webView, "0", params.getParam());
    }
}
