/*
 * Posts a transaction-result notice to the front server's notify URL and reads the reply's
 * respCode to decide whether to tell the card driver to confirm the transaction. A loading dialog
 * covers the request from onPreExecute to onPostExecute.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求交易结果返回地址
 * 
 */
final class TransactionNotifyTask extends AsyncTask {

	final String requestBody;
	final ICConsumeActivity activity;
	TransactionNotifyTask(ICConsumeActivity a, String resquest)
	{
		requestBody=resquest;
		activity=a;
	}

	/**
	 * Reply or error text from the notify post, returned to onPostExecute.
	 */
	String result = "";
	private String notifyTransaction() {
		try{
			JsonHttpClient client = new JsonHttpClient(UiHelper.getFrontUrl("notify"));
			result = client.postJson(requestBody);
		}catch(Exception e){
			// Error text is not JSON, so onPostExecute logs only the exception, and the
			// transaction is not confirmed.
			e.printStackTrace();
			result = "交易结果返回通讯异常(" + e.getLocalizedMessage() + ")";
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return notifyTransaction();
	}

	@Override
	protected void onPostExecute(Object response) {
		UiHelper.hideLoading();

		String resp = (String) response;
		try {
			// Parsing comes before the reply is logged, so a non-JSON reply is never logged
			// itself; only the exception text is.
			JSONObject objTrans = new JSONObject(resp);

			UiHelper.appendLog("交易结果返回报文#" + resp);		

			String respCode = objTrans.optString("respCode");
			// Both "00" and "96" lead to confirmTransaction, and "96" logs errInfo first. Any
			// other code, including "" when respCode is absent, only logs errInfo and leaves the
			// transaction unconfirmed.
			if("00".equals(respCode)){
				UiHelper.appendLog("交易结果确认......");

				((UMSSwipeICC) SwipeApplication.getDriver()).confirmTransaction();
			}else if("96".equals(respCode)){
				String errInfo = objTrans.optString("errInfo");
				UiHelper.appendLog("交易失败#" + errInfo);	
				UiHelper.appendLog("交易结果确认......");

				((UMSSwipeICC) SwipeApplication.getDriver()).confirmTransaction();
			}else{
				String errInfo = objTrans.optString("errInfo");
				UiHelper.appendLog("交易失败#" + errInfo);			
			}
		} catch (JSONException e) {
			UiHelper.appendLog(e.toString());
		}
	}


	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		UiHelper.showLoading2(activity);
	}
}
