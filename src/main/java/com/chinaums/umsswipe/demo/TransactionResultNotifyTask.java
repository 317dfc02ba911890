/*
 * Posts a prepared request body as JSON to the front-end "notify" URL on a background thread, with
 * a loading indicator shown before and hidden after. The reply is logged and parsed as JSON. A
 * respCode of "00" or "96" makes the card driver confirm the transaction, and any other code only
 * logs errInfo.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class TransactionResultNotifyTask extends AsyncTask<Void, Void, String> {
  final ICReversalActivity activity;
  final String requestBody;
  String response = "";

  TransactionResultNotifyTask(ICReversalActivity activity, String requestBody) {
    this.activity = activity;
    this.requestBody = requestBody;
  }

  private String postResult() {
    try {
      JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getFrontUrl("notify"));
      this.response = httpClient.postJson(this.requestBody);
    } catch (Exception e) {
      e.printStackTrace();
      // When posting fails, the result becomes plain text rather than JSON. The parse in
      // onPostExecute then throws, and only the exception text is logged, so nothing is confirmed.
      this.response = "交易结果返回通讯异常(" + e.getLocalizedMessage() + ")";
    }

    return this.response;
  }

  @Override
  protected final String doInBackground(Void[] arg0) {
    return this.postResult();
  }

  @Override
  protected final void onPostExecute(String result) {
    UiHelper.hideLoading();

    try {
      JSONObject response = new JSONObject(result);
      UiHelper.appendLog("交易结果返回报文#" + result);
      UMSSwipeICC icDriver = (UMSSwipeICC) SwipeApplication.getDriver();

      // optString yields an empty string when respCode is absent, which falls through to the final
      // branch.
      if ("00".equals(response.optString("respCode"))) {
        UiHelper.appendLog("交易结果确认......");
        icDriver.confirmTransaction();
      } else if ("96".equals(response.optString("respCode"))) {
        UiHelper.appendLog("交易失败#" + response.optString("errInfo"));
        UiHelper.appendLog("交易结果确认......");
        icDriver.confirmTransaction();
      } else {
        UiHelper.appendLog("交易失败#" + response.optString("errInfo"));
      }
    } catch (JSONException e) {
      UiHelper.appendLog(e.toString());
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    UiHelper.showLoading2(this.activity);
  }
}
