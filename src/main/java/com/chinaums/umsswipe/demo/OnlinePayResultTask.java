/*
 * Posts the card's online payment request to the front server's pay URL, then maps the JSON reply
 * into a Hashtable that is handed back to the card driver through sendOnlineProcessResult. When
 * the activity's isTestReversal flag is set, the driver gets null instead, the flag is cleared,
 * and a toast says the result was not sent. A loading dialog spans the request.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送联机交易结果
 * 
 */
final class OnlinePayResultTask extends AsyncTask {

	final String requestBody;
	final ICConsumeActivity activity;

	OnlinePayResultTask(ICConsumeActivity a, String pay) {
		requestBody = pay;
		activity=a;
	}

	/**
	 * Reply or error text from the pay post, returned to onPostExecute.
	 */
	String result = "";

	private String sendOnlinePay() {

		try {
			JsonHttpClient client = new JsonHttpClient(UiHelper.getFrontUrl("pay"));
			result = client.postJson(requestBody);
		} catch (Exception e) {
			// Failures become non-JSON message text, which the later parse rejects.
			e.printStackTrace();
			result = "联机通讯异常(" + e.getLocalizedMessage() + ")";
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendOnlinePay();
	}

	@Override
	protected void onPostExecute(Object response) {
		UiHelper.hideLoading();

		String orderResponse = (String) response;
		
		UiHelper.appendLog("联机交易结果#" + orderResponse);

		if (UMSSwipeBasic.PbocOption.ONLINE_CANCEL
				.equals(UMSSwipeBasic.PbocOption.ONLINE_PAY)) {

			UiHelper.appendLog("联机撤销结束......");
		} else {
			// If the reply cannot be parsed, this table stays empty but is still logged and passed
			// to the driver.
			Hashtable<String, String> pbocOnlineResultTlv = new Hashtable<String, String>();
			JSONObject objTrans = new JSONObject();
			try {
				objTrans = new JSONObject(orderResponse);
				// Reply keys are renamed for the driver: icCardData becomes icData and
				// icCardDataKsn becomes pbocKsn. optString turns missing keys into empty strings,
				// so every entry here is non-null.
				pbocOnlineResultTlv.put("respCode",objTrans.optString("respCode"));
				pbocOnlineResultTlv.put("icData",objTrans.optString("icCardData"));
				pbocOnlineResultTlv.put("pbocKsn", objTrans.optString("icCardDataKsn"));
				pbocOnlineResultTlv.put("authCode", objTrans.optString("authCode"));
			} catch (JSONException e) {
				UiHelper.appendLog("JSONException#"+e);
			}

			UiHelper.appendLog("联机交易结果......");
			UiHelper.appendTable(pbocOnlineResultTlv);

			UMSSwipeICC swiper=(UMSSwipeICC) SwipeApplication.getDriver();
			// 发送联机交易结果
			if(activity.isTestReversal){
				// 发送空的交易结果
				swiper.sendOnlineProcessResult(null);
				Toast.makeText(activity, "联机交易结果未发送给设备~",Toast.LENGTH_LONG).show();
				// Clearing the flag here means only one payment per setting of the flag skips
				// sending the result.
				activity.isTestReversal=false;
			}else{
				// 发送联机交易结果
				swiper.sendOnlineProcessResult(pbocOnlineResultTlv);	
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		UiHelper.showLoading2(activity);
	}
}
