/*
 * Posts a transaction-result payload to the notify URL off the UI thread, with a loading dialog
 * shown from onPreExecute until onPostExecute. The JSON reply decides the next step. respCode "00"
 * or "96" confirms the transaction on the UMSSwipeICC driver; any other code only logs errInfo.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelNotifyTask extends AsyncTask {
  final String payload;
  final ICCancelActivity activity;
  String result = "";
  CancelNotifyTask(ICCancelActivity activity, String payload) {
    this.activity     = activity;
    this.payload      = payload;
  }

  /**
   * A network error is returned as text instead of thrown. Parsing that text as JSON fails, so
   * onPostExecute only logs the exception and confirms nothing.
   */
  private String postNotify() {
    try {
      JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getFrontUrl("notify"));
      result = httpClient.postJson(this.payload);
    } catch (Exception e) {
      e.printStackTrace();
      result = "交易结果返回通讯异常(" + e.getLocalizedMessage() + ")";
    }
    return result;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return this.postNotify();
  }

  @Override
  protected final void onPostExecute(Object result) {
    String str = (String)result;
    UiHelper.hideLoading();
    JSONObject notifyObj = null;

    try {
      notifyObj = new JSONObject(str);
      UiHelper.appendLog("交易结果返回报文#" + str);
      if ("00".equals(notifyObj.optString("respCode"))) {
        UiHelper.appendLog("交易结果确认......");
        UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
        driver.confirmTransaction();
      } else if ("96".equals(notifyObj.optString("respCode"))) {
        UiHelper.appendLog("交易失败#" + notifyObj.optString("errInfo"));
        UiHelper.appendLog("交易结果确认......");
        UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
        driver.confirmTransaction();
      } else {
        UiHelper.appendLog("交易失败#" + notifyObj.optString("errInfo"));
      }
    } catch (JSONException e) {
      UiHelper.appendLog(e.toString());
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    UiHelper.showLoading2(activity);
  }

}
