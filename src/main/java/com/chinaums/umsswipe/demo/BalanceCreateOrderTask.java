/*
 * Creates an order for the balance-query screen. It shows a loading dialog, then posts a
 * fixed-field JSON body built from the activity's customerId, billsMID and billsTID to the front
 * "order" URL off the UI thread. Finally it logs the reply and copies its orderId and orderTime
 * back onto the activity for the later steps.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceCreateOrderTask extends AsyncTask<Void, Void, String> {
  final McrBalanceQueryActivity activity;
  String response = "";

  BalanceCreateOrderTask(McrBalanceQueryActivity activity) {
    this.activity = activity;
  }

  private String postOrder() {
    JSONObject body = new JSONObject();

    // A JSONException here is only logged, and the post still goes out with whatever fields were
    // added before it.
    try {
      body.put("operator", "001");
      body.put("customerId", activity.customerId);
      body.put("amount", "1");
      body.put("msgType", "61000500");
      body.put("billsMID", activity.billsMID);
      body.put("billsTID", activity.billsTID);
      body.put("orderSource", "ANDROID");
      body.put("appName", "MPOS");
      body.put("cliVer", "1.0.0");
    } catch (JSONException e) {
      UiHelper.appendLog("JSONException#" + e);
    }

    try {
      JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getFrontUrl("order"));
      this.response = httpClient.postJson(body.toString());
    } catch (Exception e) {
      e.printStackTrace();
      this.response = "下单通讯异常(" + e.getLocalizedMessage() + ")";
    }

    return this.response;
  }

  @Override
  protected final String doInBackground(Void[] arg0) {
    return this.postOrder();
  }

  @Override
  protected final void onPostExecute(String result) {
    UiHelper.hideLoading();
    UiHelper.appendLog("下单结果报文#" + result);
    JSONObject response = new JSONObject();

    try {
      // optString gives an empty string for a missing key, so a JSON reply without orderId clears
      // the activity's previous value. Non-JSON text, such as the error string above, leaves both
      // fields as they were.
      response = new JSONObject(result);
      activity.orderId = response.optString("orderId");
      activity.orderTime = response.optString("orderTime");
      UiHelper.appendLog("orderTime#" + activity.orderTime);
    } catch (JSONException e) {
      UiHelper.appendLog("JSONException#" + e);
    }

    UiHelper.appendLog("订单号#" + activity.orderId);
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    UiHelper.showLoading2(activity);
  }
}
