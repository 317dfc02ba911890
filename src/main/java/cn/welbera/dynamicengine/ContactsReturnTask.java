/*
 * Delivers contacts JSON prepared by ContactsUpdater to the page's named JavaScript callback. It
 * is posted through runOnUiThread, so the WebView is used on the UI thread.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

// 返回获取联系人结果
class ContactsReturnTask implements Runnable
{
	final ContactsUpdater outer;

	private final WebView webView;
	private final String resultJson;
	private final WebCallParams callbackData;

	ContactsReturnTask(ContactsUpdater outer, WebView webView, String resultJson,
			WebCallParams callbackData)
	{
		this.outer = outer;
		this.webView = webView;
		this.resultJson = resultJson;
		this.callbackData = callbackData;
	}

	@Override
	public void run()
	{
		CoreEngine.getInstance().invokeJsCallback(webView, resultJson, callbackData.getParam());
	}
}
