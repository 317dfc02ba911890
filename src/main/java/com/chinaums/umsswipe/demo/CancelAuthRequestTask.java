/*
 * Background step of the cancel flow. It decrypts the card cipher text via HsmClient off the UI
 * thread and logs the plaintext. It then puts the device id, crypt message and the cancel
 * activity's authRandomNum into a JSON request and starts CancelPinAuthTask with it. The plaintext
 * is only logged, never sent.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.chinaums.umsswipe.log.HsmClient;
import com.chinaums.umsswipe.log.UiHelper;

final class CancelAuthRequestTask extends AsyncTask {
  final String cipherText, deviceId, key, cryptMessage;
  final ICCancelActivity activity;

  CancelAuthRequestTask(ICCancelActivity activity, String cipherText, String deviceId, String key, String cryptMessage) {
    this.activity      = activity;
    this.cipherText    = cipherText;
    this.deviceId      = deviceId;
    this.key           = key;
    this.cryptMessage  = cryptMessage;
  }

  /**
   * Never throws. A failure returns an error text, which is logged like plaintext, and the
   * authentication request is still built and sent.
   */
  private String decryptCardData() {
    try {
      return HsmClient.hsmTransform(this.cipherText, this.deviceId, this.key);
    } catch (Exception e) {
      e.printStackTrace();
      return "磁道解密失败，" + e.getLocalizedMessage();
    }
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return this.decryptCardData();
  }

  @Override
  protected final void onPostExecute(Object result) {
    UiHelper.appendLog("磁道明文: " + ((String) result));
    try {
      JSONObject authRequest = new JSONObject();
      authRequest.put("deviceId", this.deviceId);
      authRequest.put("cryptMessage", this.cryptMessage);
      authRequest.put("authRandom", this.activity.authRandomNum);
      String authJson = authRequest.toString();
      CancelPinAuthTask pinAuth = new CancelPinAuthTask(this, authJson);
      pinAuth.execute(new Void[] {});
    } catch (Exception e) {
      e.printStackTrace();
      UiHelper.appendLog("认证失败");
    }
  }
}
