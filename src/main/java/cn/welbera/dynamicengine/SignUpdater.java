/*
 * Handles the reply to a sign request for the current business held on ActivityHome. On errCode
 * "0000" it stores the returned sign on ActivityHome.currentBiz and starts payment from the given
 * activity. Otherwise it shows errInfo as a toast. The activity must be a BasicActivity, since
 * both toast paths cast it.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.text.TextUtils;

import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONException;
import org.json.JSONObject;

class SignUpdater implements IUpdateData
{
	final WebViewJsBridge outer;

	private final Activity activity;

	SignUpdater(WebViewJsBridge outer, Activity activity)
	{
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String paramString)
	{
		BasicActivity basicActivity = (BasicActivity) activity;
		basicActivity.showToast(paramString);
	}

	@Override
	public void updateUi(Object obj)
	{
		BasicActivity basicActivity = (BasicActivity) activity;
		String result_json = BasicActivity
				.parseEncryptedJson(obj);
		try
		{
			JSONObject json = new JSONObject(result_json);

			String errCode = json.getString("errCode");
			if (!TextUtils.isEmpty(errCode) && errCode.equals("0000"))
			{
				String sign = json.getString("sign");
				// setSign runs before startPay, which receives the same currentBiz object now
				// carrying the new sign.
				ActivityHome.currentBiz.setSign(sign); /* 更新SIGN */
				ActivityHome.currentBiz.startPay(activity, ActivityHome.currentBiz);/* 开始支付 */
			}
			else
			{
				String errInfo = json.getString("errInfo");
				((BasicActivity) activity).showToast(errInfo);
			}

		}
		catch (JSONException e)
		{
		}
	}
}
