/*
 * Runnable that delivers the page's param to the named JavaScript callback through
 * WebViewJsBridge. When flag is true it calls invokeJsCallbackQuoted, otherwise
 * invokeJsCallbackEncoded. Everything it needs is captured at construction, so it can be run at
 * any later point.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

class WebDispatchRunnable implements Runnable {
    final WebViewJsBridge outer;

    WebDispatchRunnable(WebViewJsBridge outer, boolean flag, WebView webView, String functionName, WebCallParams params) {
        this.outer = outer;
        this.flag = flag;
        this.webView = webView;
        this.functionName = functionName;
        this.params = params;
    }

    private final boolean flag;
    private final WebView webView;
    private final String functionName;
    private final WebCallParams params;

    @Override
    public void run() {
        if (this.flag) {
            this.outer.invokeJsCallbackQuoted(this.webView, this.functionName, this.params.getParam());
        } else {
            this.outer.invokeJsCallbackEncoded(this.webView, this.functionName, this.params.getParam());
        }
    }
}
