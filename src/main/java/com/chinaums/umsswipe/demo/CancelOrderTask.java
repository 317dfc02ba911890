/*
 * Places an order with the front server before a cancel. It builds a fixed JSON order from the
 * activity's customerId, billsMID and billsTID and posts it on a background thread. It then writes
 * orderId and orderTime back into the ICCancelActivity. A loading dialog is shown in onPreExecute
 * and hidden in onPostExecute, so it covers the whole request.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 撤销前，下单
 * 
 */
final class CancelOrderTask extends AsyncTask {

	final ICCancelActivity activity;
	CancelOrderTask(ICCancelActivity a)
	{
		activity=a;
	}

	/**
	 * Holds the last reply or error text, which is set on the background thread and returned to
	 * onPostExecute.
	 */
	String response="";
	private String submitCancelOrder(){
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
		} catch (JSONException e) {
			UiHelper.appendLog("JSONException#" +e);
		}
		try{
			JsonHttpClient client = new JsonHttpClient(UiHelper.getFrontUrl("order"));
			response = client.postJson(jsonOrder.toString());
		}catch(Exception e){
			e.printStackTrace();
			response = "下单通讯异常(" + e.getLocalizedMessage() + ")";
		}
		return response;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return submitCancelOrder();
	}

	@Override
	protected void onPostExecute(Object result) {
		UiHelper.hideLoading();

		String orderResponse = (String) result;
		UiHelper.appendLog("下单结果报文#" + orderResponse);
		JSONObject objTrans = new JSONObject();
		try { 
			objTrans = new JSONObject(orderResponse);

			// optString gives an empty string for a missing key, so a reply without orderId clears
			// any earlier value.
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
