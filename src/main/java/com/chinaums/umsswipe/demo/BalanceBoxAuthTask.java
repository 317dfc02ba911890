/*
 * Posts a prepared JSON request to the device-authentication URL on a background thread. It then
 * logs whatever text comes back and asks the shared driver to request PIN entry.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.JsonHttpClient;
import com.chinaums.umsswipe.log.UiHelper;

final class BalanceBoxAuthTask extends AsyncTask<Void, Void, String> {
  final BalanceDecryptTask decryptTask;
  final String request;

  BalanceBoxAuthTask(BalanceDecryptTask decryptTask, String request) {
    this.decryptTask = decryptTask;
    this.request = request;
  }

  /**
   * Never throws, because any failure is returned as a message string, so onPostExecute still runs
   * and still calls requestPIN after a failed authentication.
   */
  private String authenticate() {
    try {
      JsonHttpClient httpClient = new JsonHttpClient(UiHelper.getAuthDeviceUrl());
      String response = httpClient.postJson(this.request);
      return response;
    } catch (Exception e) {
      e.printStackTrace();
      return "盒子认证失败:" + e.getLocalizedMessage();
    }
  }

  @Override
  protected final String doInBackground(Void[] arg0) {
    return this.authenticate();
  }

  @Override
  protected final void onPostExecute(String result) {
    UiHelper.appendLog("盒子认证结果：" + result);
    SwipeApplication.getDriver().requestPIN();
  }
}
