/*
 * Second step after BalanceAuthRequestTask. It posts the prepared authentication JSON to the
 * device-auth URL in the background, logs the reply, then asks the shared driver to request a PIN.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

final class BalancePinAuthTask extends AsyncTask {
  final String json;
  final BalanceAuthRequestTask authTask;

  BalancePinAuthTask(BalanceAuthRequestTask authTask, String json) {
    this.authTask = authTask;
    this.json = json;
  }

  /**
   * Errors become a message string, and onPostExecute requests the PIN whether or not
   * authentication succeeded.
   */
  private String postAuthData() {
    try {
      JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getAuthDeviceUrl());
      return httpClient.postJson(this.json);
    } catch (Exception e) {
      e.printStackTrace();
      return "盒子认证失败:" + e.getLocalizedMessage();
    }
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return this.postAuthData();
  }

  @Override
  protected final void onPostExecute(Object result) {
    UiHelper.appendLog("盒子认证结果：" + ((String) result));
    UMSSwipeBasic driver = SwipeApplication.getDriver();
    driver.requestPIN();
  }
}
