/*
 * Posts an online-payment request body to the front "pay" URL off the UI thread behind a loading
 * dialog, then logs the reply. Unless the activity's selected PBOC option is ONLINE_CANCEL, it
 * parses the reply and hands the result back to the card driver. When the activity's
 * isTestReversal flag is set, the driver gets null instead, and the flag is cleared so only that
 * one run withholds the result.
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

final class OnlinePayTask extends AsyncTask<Void, Void, String> {
  final ICReversalActivity activity;
  final String requestBody;
  String response = "";

  OnlinePayTask(ICReversalActivity activity, String requestBody) {
    this.activity = activity;
    this.requestBody = requestBody;
  }
  /**
   * Failures become a message string, which later fails to parse as JSON and leaves the result
   * table empty.
   */
  private String postOnlinePay() {
    try {
      JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getFrontUrl("pay"));
      response = httpClient.postJson(requestBody);
    } catch (Exception e) {
      e.printStackTrace();
      this.response = "联机通讯异常(" + e.getLocalizedMessage() + ")";
    }

    return response;
  }

  @Override
  protected final String doInBackground(Void[] voids) {
    return postOnlinePay();
  }

  @Override
  protected final void onPostExecute(String result) {
    UiHelper.hideLoading();
    UiHelper.appendLog("联机交易结果#" + result);
    if (UMSSwipeBasic.PbocOption.ONLINE_CANCEL.equals(activity.pbocOption)) {
      UiHelper.appendLog("联机撤销结束......");
    } else {
      // Reply keys are renamed for the driver, so icCardData becomes icData and icCardDataKsn
      // becomes pbocKsn. optString never returns null, so the Hashtable puts cannot fail on a
      // missing key.
      Hashtable<String, String> onlineResult = new Hashtable<String, String>();
      JSONObject response = new JSONObject();
      try {
        response = new JSONObject(result);
        onlineResult.put("respCode", response.optString("respCode"));
        onlineResult.put("icData", response.optString("icCardData"));
        onlineResult.put("pbocKsn", response.optString("icCardDataKsn"));
        onlineResult.put("authCode", response.optString("authCode"));
      } catch (JSONException e) {
        UiHelper.appendLog("JSONException#" + e);
      }

      UiHelper.appendLog("联机交易结果......");
      UiHelper.appendTable(onlineResult);
      UMSSwipeICC icDriver = (UMSSwipeICC) SwipeApplication.getDriver();
      // The flag is read and cleared on the UI thread, so the next payment sends its result
      // normally.
      if(activity.isTestReversal) {
        // withhold the online result from the device so that it has to reverse
        icDriver.sendOnlineProcessResult(null);
        Toast.makeText(activity, "联机交易结果未发送给设备~", Toast.LENGTH_LONG).show();
        activity.isTestReversal = false;
      } else {
        icDriver.sendOnlineProcessResult(onlineResult);
      }
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    UiHelper.showLoading2(activity);
  }
}
