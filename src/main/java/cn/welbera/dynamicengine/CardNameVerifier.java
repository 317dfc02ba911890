/*
 * Reports to the WebView whether a card number and name match, as a JSON body carrying an
 * isConsistent flag. updateUi decrypts the reply and signals "true" when errCode is "0000".
 * updateMessage, a malformed reply and most errors signal "false" with status "1", so the page
 * receives an ordinary answer. Only the two connection-type errors come back with status "0" and
 * the raw error text.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONException;
import org.json.JSONObject;

class CardNameVerifier implements IUpdateData2
{
	final WebViewJsBridge outer;

	private final WebCallParams callbackData;
	private final WebView webView;

	private final Activity activity;

	CardNameVerifier(WebViewJsBridge outer, WebView webView, WebCallParams callbackData,
			Activity activity)
	{
		this.outer = outer;
		this.webView = webView;
		this.callbackData = callbackData;
		this.activity = activity;
	}

	@Override
	public void updateMessage(String message, String flag)
	{
		CoreEngine.getInstance().invokeJsCallbackWithStatus(webView, callbackData.getParam(), "1",
				"{\"isConsistent\":\"false\"}");
	}

	@Override
	public void handleErrorData(String errorMsg)
	{
		// 服务器超时或连接错误时返回失败状态
		if (activity.getResources().getString(2131165333).equals(errorMsg)
				|| errorMsg.equals("服务器连接错误"))
		{
			CoreEngine.getInstance().invokeJsCallbackWithStatus(webView, callbackData.getParam(), "0", errorMsg);
		}
		else
		{
			CoreEngine.getInstance().invokeJsCallbackWithStatus(webView, callbackData.getParam(), "1",
					"{\"isConsistent\":\"false\"}");
		}
	}

	@Override
	public void updateUi(Object obj)
	{
		String result_json = BasicActivity
				.parseEncryptedJson(obj);
		de.akquinet.android.androlog.Log.d("校验卡号姓名是否匹配:" + result_json);
		try
		{
			JSONObject json = new JSONObject(result_json);
			// getString throws JSONException when errCode is absent; that exception lands in the
			// catch, which answers "false".
			if (json.getString("errCode").equals("0000"))
			{
				CoreEngine.getInstance().invokeJsCallbackWithStatus(webView, callbackData.getParam(), "1",
						"{\"isConsistent\":\"true\"}");
			}
		}
		catch (JSONException e)
		{
			CoreEngine.getInstance().invokeJsCallbackWithStatus(webView, callbackData.getParam(), "1",
					"{\"isConsistent\":\"false\"}");
		}
	}
}
