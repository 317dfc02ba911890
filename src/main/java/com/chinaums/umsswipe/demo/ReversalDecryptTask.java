/*
 * First stage of a two-step chain for the reversal screen. On a background thread it runs data,
 * deviceId and key through HsmClient.hsmTransform and logs the result. Back on the UI thread it
 * builds a JSON request from deviceId, cryptMessage and the activity's authRandomNum, then starts
 * a ReversalBoxAuthTask, which ends by triggering PIN entry.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.HsmClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONObject;

final class ReversalDecryptTask extends AsyncTask {
  final ICReversalActivity activity;
  final String data;
  final String deviceId;
  final String key;
  final String cryptMessage;

  ReversalDecryptTask(ICReversalActivity activity, String data, String deviceId, String key, String cryptMessage) {
    this.activity = activity;
    this.data = data;
    this.deviceId = deviceId;
    this.key = key;
    this.cryptMessage = cryptMessage;
  }

  /**
   * Failures are returned as message text rather than thrown, so the authentication request is
   * still built and sent afterwards.
   */
  private String decrypt() {
    try {
      String clearMessage = HsmClient.hsmTransform(this.data, this.deviceId, this.key);
      return clearMessage;
    } catch (Exception e) {
      e.printStackTrace();
      return "磁道解密失败，" + e.getLocalizedMessage();
    }
  }

  @Override
  protected final String doInBackground(Object[] arg0) {
    return this.decrypt();
  }

  @Override
  protected final void onPostExecute(Object result) {
    UiHelper.appendLog("磁道明文: " + (String) result);

    try {
      JSONObject requestPojo = new JSONObject();
      requestPojo.put("deviceId", this.deviceId);
      requestPojo.put("cryptMessage", this.cryptMessage);
      requestPojo.put("authRandom", this.activity.authRandomNum);

      String request = requestPojo.toString();
      ReversalBoxAuthTask task = new ReversalBoxAuthTask(this, request);
      task.execute( new Void[0] );
    } catch (Exception e) {
      e.printStackTrace();
      UiHelper.appendLog("认证失败");
    }
  }
}
