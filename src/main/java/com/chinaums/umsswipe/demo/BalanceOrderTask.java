/*
 * Places an order with the front end for the balance-query activity. It builds a JSON order from
 * fixed values and the activity's customerId, billsMID and billsTID, and posts it to the order URL
 * off the UI thread. It then stores the returned orderId and orderTime on the activity for later
 * steps.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceOrderTask extends AsyncTask {
  final ICBalanceQueryActivity activity;
  String result = "";

  BalanceOrderTask(ICBalanceQueryActivity activity) {
    this.activity    = activity;
  }

  /**
   * If building the JSON fails, the error is logged and the partly filled object is still posted.
   */
  private String postOrder() {
    JSONObject orderQuery = new JSONObject();
    try {
      orderQuery.put("operator", "001");
      orderQuery.put("customerId", this.activity.customerId);
      orderQuery.put("amount", "1");
      orderQuery.put("msgType", "61000500");
      orderQuery.put("billsMID", this.activity.billsMID);
      orderQuery.put("billsTID", this.activity.billsTID);
      orderQuery.put("orderSource", "ANDROID");
      orderQuery.put("appName", "MPOS");
      orderQuery.put("cliVer", "1.0.0");
    } catch (JSONException e) {
      UiHelper.appendLog("JSONException#" + e);
    }

    // A communication error becomes a text result. That text later fails JSON parsing and leaves
    // the activity's order fields as they were.
    try {
      JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getFrontUrl("order"));
      result = httpClient.postJson(orderQuery.toString());
    } catch (Exception e) {
      e.printStackTrace();
      result = "下单通讯异常(" + e.getLocalizedMessage() + ")";
    }
    return result;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return this.postOrder();
  }

  @Override
  protected final void onPostExecute(Object result) {
    String str = ((String)result);
    UiHelper.hideLoading();
    UiHelper.appendLog("下单结果报文#" + str);

    JSONObject orderObj = new JSONObject();
    try {
      orderObj = new JSONObject(str);
      this.activity.orderId = orderObj.optString("orderId");
      this.activity.orderTime = orderObj.optString("orderTime");
      UiHelper.appendLog("orderTime#" + this.activity.orderTime);
    } catch (JSONException e) {
      UiHelper.appendLog("JSONException#" + e);
    }
    // Logged outside the try, so the activity's current order id is shown even when parsing
    // failed.
    UiHelper.appendLog("订单号#" + this.activity.orderId);
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    UiHelper.showLoading2(activity);
  }
}
