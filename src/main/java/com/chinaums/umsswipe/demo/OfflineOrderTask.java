/*
 * Places an order for an offline consume. It builds the same JSON order as the online consume,
 * with amount "1", plus an empty employee field. It posts the order to the front server's order
 * URL off the UI thread. It then stores orderId and orderTime from the reply on
 * ICConsumeOfflineActivity. A loading dialog is shown before the request and hidden when it
 * completes.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单，获取orderid和ordertime
 *
 */
final class OfflineOrderTask extends AsyncTask {


	final ICConsumeOfflineActivity activity;
	OfflineOrderTask(ICConsumeOfflineActivity a)
	{
		activity=a;
	}

	/**
	 * Last reply or error text. onPostExecute's parameter of the same name shadows it.
	 */
	String result="";

	private String submitOfflineOrder(){
		JSONObject jsonOrder = new JSONObject();
		try {
			jsonOrder.put("operator", "001");
			jsonOrder.put("customerId", activity.customerId);
			jsonOrder.put("amount", "1");
			jsonOrder.put("msgType", "61000500");
			jsonOrder.put("billsMID", activity.billsMID);
			jsonOrder.put("billsTID", activity.billsTID);
			jsonOrder.put("orderSource", "ANDROID");
			jsonOrder.put("appName", "MPOS");
			jsonOrder.put("cliVer", "1.0.0");
			jsonOrder.put("employee","");
		} catch (JSONException e) {
			UiHelper.appendLog("JSONException#" +e);
		}
		try{
			JsonHttpClient client = new JsonHttpClient(UiHelper.getFrontUrl("order"));
			result = client.postJson(jsonOrder.toString());
		}catch(Exception e){
			// The error text that replaces the reply is not JSON, so onPostExecute logs a
			// JSONException and keeps the old order values.
			e.printStackTrace();
			result = "下单通讯异常(" + e.getLocalizedMessage() + ")";
		}
		return result;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return submitOfflineOrder();
	}

	@Override
	protected void onPostExecute(Object result) {
		UiHelper.hideLoading();

		String orderResponse = (String) result;
		UiHelper.appendLog("下单结果报文#" + orderResponse);
		JSONObject objTrans = new JSONObject();
		try {
			objTrans = new JSONObject(orderResponse);

			// optString yields "" when a key is missing, which overwrites any orderId from an
			// earlier order.
			activity.orderId = objTrans.optString("orderId");
			activity.orderTime = objTrans.optString("orderTime");
			UiHelper.appendLog("orderTime#" + activity.orderTime);

		} catch (JSONException e) {
			UiHelper.appendLog("JSONException#" +e);
		}
		UiHelper.appendLog("订单号#" + activity.orderId);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		UiHelper.showLoading2(activity);
	}
}
