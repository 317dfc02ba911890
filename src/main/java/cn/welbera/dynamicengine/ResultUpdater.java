/*
 * Relays a service reply to the page: updateUi decrypts it and calls the named JavaScript callback
 * with the JSON text, while handleErrorData ignores errors.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

class ResultUpdater implements IUpdateData
{
	final WebViewJsBridge outer;

	private final WebCallParams callbackData;
	private final WebView webView;

	ResultUpdater(WebViewJsBridge outer, WebView webView, WebCallParams callbackData)
	{
		this.outer = outer;
		this.webView = webView;
		this.callbackData = callbackData;
	}

	@Override
	public void handleErrorData(String errorMsg)
	{
	}

	@Override
	public void updateUi(Object obj)
	{
		// The text is passed through unparsed, so the page receives exactly what
		// parseEncryptedJson returns.
		String result_json = BasicActivity
				.parseEncryptedJson(obj);
		CoreEngine.getInstance().invokeJsCallback(webView, result_json, callbackData.getParam());
	}
}
