/*
 * Takes a timestamp from the first response and uses it to encrypt the card's sensitive fields,
 * then sends the bind request. Only fields whose layouts are visible are encrypted into inputData.
 * This happens before submitBindRequest, so the request carries the fresh values.
 */
package com.lanberix.chinaums;

import android.view.View;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class PrePaidAddCardUpdateHandler implements IUpdateData {

  
  final PrePaidAddCardfInputInfoActivity activity;

  PrePaidAddCardUpdateHandler(PrePaidAddCardfInputInfoActivity activity) {
    this.activity=activity;
  }

  @Override
  public void updateUi(Object message) {
    ByteBuffer tokenBuffer = (ByteBuffer) message;
    // The buffer holds a length-prefixed UTF-8 JSON string. ResponseParser.parseTimestamp pulls
    // out the value that serves as the encryption time.
    byte[] tokenBytes = ByteUtils.readLengthPrefixed(tokenBuffer);
    String tokenJson = null;
    try {
      tokenJson = new String(tokenBytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }

    ResultInfo resultInfo = ResponseParser.parseTimestamp(tokenJson);

    String time = resultInfo.value;

    //// Encrypt CVV
    if (activity.cvn2Layout.getVisibility() == View.VISIBLE) {
      // The CVV is encrypted with calc factor "0" only while its field is visible; otherwise
      // cvn2 keeps whatever it held before.
      activity.cvn2Input.setCalcFactor("0");
      activity.inputData.cvn2 = activity.cvn2Input.getEncryptedValue(time);
    }

    if (activity.passwordLayout.getVisibility() == View.VISIBLE) {
      // The PIN calc factor is "2" followed by the card number with its spaces removed. For
      // example, "6222 0000" gives "262220000".
      activity.passwordInput.setCalcFactor("2" + activity.cardInfo.cardNo.replace(" ",""));
      activity.inputData.accountPin = activity.passwordInput.getEncryptedValue(time);
    }

    activity.submitBindRequest();
  }

  @Override
  public void handleErrorData(String msg) {
    // On error the toast is shown, then the screen backs out.
    activity.showToast(msg);
    activity.onBackPressed();
  }

}
