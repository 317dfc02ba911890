/*
 * Sends the online payment payload to the front end's pay URL in the background and returns the
 * server's answer to the card reader. onPostExecute logs the reply and copies respCode,
 * icCardData, icCardDataKsn and authCode into a table under the driver's key names. It then passes
 * that table to sendOnlineProcessResult on the UMSSwipeICC driver, with a loading dialog shown
 * while the request runs.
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

final class BalanceOnlinePayTask extends AsyncTask {
  final String payload;
  final ICBalanceQueryActivity activity;
  String result = "";

  BalanceOnlinePayTask(ICBalanceQueryActivity activity, String payload) {
    this.activity     = activity;
    this.payload      = payload;
  }

  private String postOnlinePay() {
    try {
      JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getFrontUrl("pay"));
      result = httpClient.postJson(this.payload);
    } catch (Exception e) {
      e.printStackTrace();
      result = "联机通讯异常(" + e.getLocalizedMessage() + ")";
    }
    return result;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return this.postOnlinePay();
  }

  @Override
  protected final void onPostExecute(Object result) {
    String str = (String) result;
    UiHelper.hideLoading();
    UiHelper.appendLog("联机交易结果#" + str);

    if(UMSSwipeBasic.PbocOption.ONLINE_CANCEL.equals(UMSSwipeBasic.PbocOption.ONLINE_PAY)) {
      UiHelper.appendLog("联机撤销结束......");
    } else {
      // If the reply is not valid JSON, for example the communication-error text from
      // postOnlinePay, the parse throws before any put. The table then stays empty and is still
      // logged and sent to the device.
      Hashtable<String, String> table = new Hashtable<String, String>();
      JSONObject resultObj = new JSONObject();

      try {
        resultObj = new JSONObject(str);
        table.put("respCode", resultObj.optString("respCode"));
        table.put("icData", resultObj.optString("icCardData"));
        table.put("pbocKsn", resultObj.optString("icCardDataKsn"));
        table.put("authCode", resultObj.optString("authCode"));
      } catch (JSONException e) {
        UiHelper.appendLog("JSONException#" + e);
      }

      UiHelper.appendLog("联机交易结果......");
      UiHelper.appendTable(table);

      UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
      // In reversal-test mode the device gets null instead of the host result and a toast says so.
      // The flag is then cleared, so only this one transaction is affected.
      if(this.activity.isTestReversal) {
        driver.sendOnlineProcessResult(null);
        Toast.makeText(activity, "联机交易结果未发送给设备~", Toast.LENGTH_LONG).show();
        this.activity.isTestReversal = false;
      } else {
        driver.sendOnlineProcessResult(table);
      }
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    UiHelper.showLoading2(activity);
  }
}
