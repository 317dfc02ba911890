/*
 * Deferred call into WebViewJsBridge that sends the page's param to the named JavaScript callback.
 * flag selects the form: true uses invokeJsCallbackQuoted and false uses invokeJsCallbackEncoded.
 * All values are fixed at construction, so the job can be queued and run later.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

class WebDispatchJob implements Runnable {
    final WebViewJsBridge outer;

    WebDispatchJob(WebViewJsBridge outer, boolean flag, WebView webView, String functionName, WebCallParams params) {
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
