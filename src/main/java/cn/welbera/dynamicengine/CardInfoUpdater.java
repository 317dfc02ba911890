/*
 * Converts a service reply into a status-tagged JavaScript callback. updateUi decrypts it and
 * sends status "1" with the re-serialized JSON. Errors and unparsable replies go through
 * handleErrorData, which sends status "0" with an empty body, using the callback name from
 * WebCallParams.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONObject;

class CardInfoUpdater implements IUpdateData
{
	final WebViewJsBridge outer;

	private final WebCallParams callbackData;
	private final WebView webView;

	CardInfoUpdater(WebViewJsBridge outer, WebView webView, WebCallParams callbackData)
	{
		this.outer = outer;
		this.webView = webView;
		this.callbackData = callbackData;
	}

	@Override
	public void handleErrorData(String errorMsg)
	{
		CoreEngine.getInstance().invokeJsCallbackWithStatus(webView, callbackData.getParam(), "0", "");
	}

	@Override
	public void updateUi(Object obj)
	{
		de.akquinet.android.androlog.Log.i(WebViewJsBridge.TAG, "In iUpdateDataGetCardInfo.updateUi():");

		String result_json = BasicActivity
				.parseEncryptedJson(obj);
		try
		{
			// Text that is not a JSON object throws here, and the catch reports status "0" through
			// handleErrorData.
			JSONObject jsonObj = new JSONObject(result_json);
			CoreEngine.getInstance().invokeJsCallbackWithStatus(webView, callbackData.getParam(), "1", jsonObj.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			handleErrorData(e.getMessage());
		}
	}
}
