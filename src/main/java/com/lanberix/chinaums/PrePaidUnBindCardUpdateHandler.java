/*
 * Reads the timestamp from the first unbind response and encrypts the PIN with it, then submits
 * the unbind. The timestamp is stored on the activity as well as used for the PIN.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class PrePaidUnBindCardUpdateHandler implements IUpdateData {

  final PrePaidUnBindCardActivity activity;

  PrePaidUnBindCardUpdateHandler(PrePaidUnBindCardActivity activity) {
    this.activity=activity;
  }

  @Override
  public void updateUi(Object message) {
    ByteBuffer tokenBuffer = (ByteBuffer) message;
    // The buffer holds a length-prefixed UTF-8 JSON string, which ResponseParser.parseTimestamp
    // turns into a ResultInfo.
    byte[] tokenBytes = ByteUtils.readLengthPrefixed(tokenBuffer);
    String tokenJson = null;
    try {
      tokenJson = new String(tokenBytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }

    ResultInfo resultInfo = ResponseParser.parseTimestamp(tokenJson);

    activity.timestamp = resultInfo.value;

    LogUtil.log("timeStamp=" + activity.timestamp);

    // The calc factor is "2" followed by the activity's unbindType. It must be set before
    // getEncryptedValue runs.
    activity.passwordInput.setCalcFactor("2" + activity.unbindType);
    activity.accountPin = activity.passwordInput.getEncryptedValue(activity.timestamp);

    // Submits only after accountPin is set.
    activity.submitUnbind();
  }

  @Override
  public void handleErrorData(String msg) {
    // Errors show a toast only; the screen stays open.
    activity.showToast(msg);
  }

}
