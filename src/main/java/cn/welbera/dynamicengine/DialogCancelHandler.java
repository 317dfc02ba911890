/*
 * Implements a dialog hook that calls the page's named JavaScript callback with the single
 * argument "0" each time handle() runs.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.util.HandleDialogData;

class DialogCancelHandler implements HandleDialogData
{
	final WebViewJsBridge outer;

	private final WebCallParams callbackData;

	private final WebView webView;

	DialogCancelHandler(WebViewJsBridge outer, WebView webView, WebCallParams callbackData)
	{
		this.outer = outer;
		this.webView = webView;
		this.callbackData = callbackData;
	}

	@Override
	public void handle()
	{
		// The argument order is webView, then data, then callback name, the same order the other
		// invokeJsCallback calls use.
		CoreEngine.getInstance().invokeJsCallback(webView, "0", callbackData.getParam());
	}
}
