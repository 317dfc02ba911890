/*
 * Reports which entry of a list dialog was tapped back to the web page, then closes the dialog.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;
import android.webkit.WebView;

import de.akquinet.android.androlog.Log;

class DialogItemClickListener implements DialogInterface.OnClickListener {
    final WebViewJsBridge outer;

    DialogItemClickListener(WebViewJsBridge outer, String[] items, WebView webView, WebCallParams params) {
        this.outer = outer;
        this.items = items;
        this.webView = webView;
        this.params = params;
    }

    private final String[] items;
    private final WebView webView;
    private final WebCallParams params;

    //显示列表对话框结果处理
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //点击了列表项
        Log.w(WebViewJsBridge.TAG, "你选择的是：" + items[which]);
        // The tapped position is sent as decimal text, so the third entry gives "2", together with
        // the page's param. items is used only for the log line.
        this.outer.invokeJsCallbackEncoded(this.webView, which + "", this.params.getParam());
        dialog.dismiss();
    }
}
