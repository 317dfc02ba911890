/*
 * Handles the reply to an EPOS order request and, on success, opens ActivityPay. When errCode is
 * "0000", updateUi builds the list of allowed pay types from the first character of payModeCode.
 * It also builds a JSON pay context holding the new orderId and the amount captured at
 * construction, then starts the payment screen from the host activity. Any other errCode shows
 * errInfo as a toast, and any exception shows a generic network-data toast.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import com.welbera.chinaums.common.cons.ConfigInfo;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.activity.ActivityPay;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import java.util.ArrayList;

import org.json.JSONObject;

class EposOrderUpdater implements IUpdateData
{
	final WebViewJsBridge outer;

	private final Activity hostActivity;

	private final BasicActivity basicActivity;

	private final String payModeCode;
	private final String amount;

	EposOrderUpdater(WebViewJsBridge outer, BasicActivity basicActivity, Activity hostActivity,
			String payModeCode, String amount)
	{
		this.outer = outer;
		this.hostActivity = hostActivity;
		this.payModeCode = payModeCode;
		this.amount = amount;
		this.basicActivity = basicActivity;
	}

	@Override
	public void handleErrorData(String paramString)
	{
		basicActivity.showToast(paramString);
	}

	@Override
	public void updateUi(Object obj)
	{
		String result_json = BasicActivity
				.parseEncryptedJson(obj);
		de.akquinet.android.androlog.Log.d("requestEPOSOrder======textJson=====>" + result_json);
		try
		{
			JSONObject outInfo = new JSONObject(result_json);
			String errCode = outInfo.optString("errCode");
			// The isEmpty test covers a missing key, because optString yields "" rather than null;
			// only "0000" counts as success.
			if (!TextUtils.isEmpty(errCode) && errCode.equals("0000"))
			{
				String orderId = outInfo.optString("orderId");

				Intent intent = new Intent(hostActivity, ActivityPay.class);
				ArrayList<String> choosePayType = new ArrayList<String>();
				// 按支付方式代码的首位选择可用的支付渠道
				if (!TextUtils.isEmpty(payModeCode))
				{
					// Example: payModeCode "21" starts with "2" and gives ["3","1","2"], and a
					// code starting with "3" gives all five. A code starting with "1", any other
					// prefix, or an empty code gives ["0","5"].
					if (payModeCode.startsWith("1"))
					{
						choosePayType.add("0");
						choosePayType.add("5");
					}
					else if (payModeCode.startsWith("2"))
					{
						choosePayType.add("3");
						choosePayType.add("1");
						choosePayType.add("2");
					}
					else if (payModeCode.startsWith("3"))
					{
						choosePayType.add("0");
						choosePayType.add("5");
						choosePayType.add("3");
						choosePayType.add("1");
						choosePayType.add("2");
					}
					else
					{
						choosePayType.add("0");
						choosePayType.add("5");
					}
				}
				else
				{
					choosePayType.add("0");
					choosePayType.add("5");
				}
				intent.putExtra("choosePayType", choosePayType);
				intent.putExtra("IS_EPOS_BUY", true);
				Bundle bundle = new Bundle();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("currencyCode", "156");
				jsonObject.put("orderId", orderId);
				jsonObject.put("amount", amount);
				jsonObject.put("msgType", "21000304");
				jsonObject.put("version", ConfigInfo.getClientInfo().getClientVersion());
				jsonObject.put("secControlInfo", "1600000000000000");
				jsonObject.put("dataHeader", "CP01K1CP0000800_1103");

				// The pay context is a two-element array holding a literal tag and the JSON text.
				// It is wrapped in a Bundle under "data", and that Bundle goes into the intent,
				// also under "data".
				String[] mPayContext = new String[] { "bizApp", jsonObject.toString() };
				bundle.putStringArray("data", mPayContext);
				intent.putExtra("data", bundle);
				hostActivity.startActivity(intent);
			}
			else
			{
				basicActivity.showToast(outInfo.optString("errInfo"));
			}
		}
		catch (Exception e)
		{
			basicActivity.showToast("网络数据错误");
		}
	}
}
