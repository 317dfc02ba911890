/*
 * Logs each decrypted service reply and passes its JSON text, unparsed, to the page's named
 * JavaScript callback; errors reported through handleErrorData are dropped.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import com.welbera.chinaums.common.util.LogUtil;

class SaveAndReturnUpdater implements IUpdateData
{
	final WebViewJsBridge outer;

	private final WebCallParams callbackData;
	private final WebView webView;

	SaveAndReturnUpdater(WebViewJsBridge outer, WebView webView, WebCallParams callbackData)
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
		String result_json = BasicActivity
				.parseEncryptedJson(obj);
		LogUtil.log(result_json);
		// The callback name comes from the WebCallParams captured at construction, so each
		// instance answers only the call that created it.
		CoreEngine.getInstance().invokeJsCallback(webView, result_json, callbackData.getParam());
	}
}
