/*
 * Queued task that forwards the page's param to a named JavaScript callback through
 * WebViewJsBridge. flag decides the form: invokeJsCallbackQuoted when true,
 * invokeJsCallbackEncoded when false. The view, function name and parameters are captured when the
 * task is created.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

class WebDispatchTask implements Runnable {
    final WebViewJsBridge outer;

    WebDispatchTask(WebViewJsBridge outer, boolean flag, WebView webView, String functionName, WebCallParams params) {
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
