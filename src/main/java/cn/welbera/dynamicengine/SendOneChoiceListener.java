/*
 * Dialog button listener that sends "1" with the request's param to the page's JavaScript via
 * CoreEngine, then dismisses; the sibling listeners send "0" and "2", so the page can tell the
 * buttons apart.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;
import android.webkit.WebView;

class SendOneChoiceListener implements DialogInterface.OnClickListener {

    private final WebView webView;
    private final WebCallParams params;
    final WebViewJsBridge engine;

    SendOneChoiceListener(WebViewJsBridge engine, WebView webView, WebCallParams params) {
        this.engine = engine;
        this.webView = webView;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoreEngine.getInstance().invokeJsCallbackEncoded(webView, "1", params.getParam());
        dialog.dismiss();
    }
}
