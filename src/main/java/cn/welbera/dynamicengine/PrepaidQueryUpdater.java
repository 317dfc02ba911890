/*
 * Passes a prepaid-card query reply to the page. updateUi decrypts a non-null reply and calls the
 * page's named JavaScript callback with the JSON text. A null reply goes to handleErrorData, which
 * does nothing, and any exception is only logged, so in those cases the page receives no callback.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.LogUtil;

class PrepaidQueryUpdater implements IUpdateData
{
	final WebViewJsBridge outer;

	private final WebCallParams callbackData;
	private final WebView webView;

	PrepaidQueryUpdater(WebViewJsBridge outer, WebView webView, WebCallParams callbackData)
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
		try
		{
			if (obj == null)
			{
				handleErrorData("预付卡已绑定卡查询失败!");
			}
			else
			{
				String result_json = BasicActivity
						.parseEncryptedJson(obj);
				LogUtil.log("textJson =" + result_json);
				CoreEngine.getInstance()
						.invokeJsCallback(webView, result_json,
								callbackData.getParam());
			}
		}
		catch (Exception e)
		{
			LogUtil.log("Load dataFunction Exception = " + e.toString());
		}
	}
}
