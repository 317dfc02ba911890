/*
 * Converts a list of contact sort models to JSON and returns it to the page. updateUi casts the
 * result to a list and serializes it with Gson, skipping protected fields. It then posts a
 * ContactsReturnTask to the UI thread, because WebView calls belong there.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.webkit.WebView;

import cn.welbera.util.ContactsUtil_SortModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welbera.chinaums.common.callback.IUpdateData;

import java.lang.reflect.Modifier;
import java.util.List;

class ContactsUpdater implements IUpdateData
{
	final WebViewJsBridge outer;

	private final Activity activity;
	private final WebCallParams callbackData;
	private final WebView webView;

	ContactsUpdater(WebViewJsBridge outer, Activity activity, WebView webView,
			WebCallParams callbackData)
	{
		this.outer = outer;
		this.activity = activity;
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
		List<ContactsUtil_SortModel> sourceList = (List<ContactsUtil_SortModel>) obj;
		for (ContactsUtil_SortModel sortModel : sourceList)
		{
		}
		String resultJson = "{}";
		// An empty list is sent as the object "{}" instead of Gson's "[]", so the page gets an
		// object when there are no contacts and an array otherwise.
		if (sourceList.size() == 0)
		{
			resultJson = "{}";
		}
		else
		{
			Gson gson = new GsonBuilder()
					.excludeFieldsWithModifiers(Modifier.PROTECTED).create();
			resultJson = gson.toJson(sourceList);
			de.akquinet.android.androlog.Log.d("获取联系人：" + resultJson);
		}

		this.activity.runOnUiThread(new ContactsReturnTask(this, webView, resultJson, callbackData));
	}
}
