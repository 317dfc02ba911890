/*
 * Handles the reply to an EPOS bill request. updateUi decrypts it to JSON, reads billNo, totalAmt,
 * splitMark and czInstName, and passes them with the host activity to the bridge's updateUserInfo.
 * Service errors and unparsable replies appear as toasts on the BasicActivity.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONObject;

class EposBillUpdater implements IUpdateData
{
	final WebViewJsBridge outer;

	private final Activity hostActivity;
	private final BasicActivity basicActivity;

	EposBillUpdater(WebViewJsBridge outer, BasicActivity basicActivity, Activity hostActivity)
	{
		this.outer = outer;
		this.basicActivity = basicActivity;
		this.hostActivity = hostActivity;
	}

	@Override
	public void handleErrorData(String paramString)
	{
		basicActivity.showToast(paramString);
	}

	@Override
	public void updateUi(Object obj)
	{
		String result_json =BasicActivity
				.parseEncryptedJson(obj);
		de.akquinet.android.androlog.Log.d("requestEPOSBill======textJson=====>" + result_json);
		try
		{
			JSONObject outInfo = new JSONObject(result_json);
			// optString returns "" for a missing key, so absent fields are forwarded as empty
			// strings and do not fail the parse.
			String billNo = outInfo.optString("billNo");
			String totalAmt = outInfo.optString("totalAmt");
			String splitMark = outInfo.optString("splitMark");
			String czInstName = outInfo.optString("czInstName");
			outer.updateUserInfo(hostActivity, billNo, totalAmt, splitMark, czInstName);
		}
		catch (Exception e)
		{
			basicActivity.showToast("网络数据错误");
		}
	}
}
