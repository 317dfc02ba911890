/*
 * Receives the server timestamp for ActivityCardPayConfirm and decodes it as UTF-8 JSON from a
 * length-prefixed buffer. It uses the timestamp to encrypt the password and CVN2 inputs, then
 * calls submitPayment. A failed request only shows a toast, so no payment is submitted.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class CardPayConfirmTimestampCallback
  implements IUpdateData
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmTimestampCallback(ActivityCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleErrorData(String errorMsg)
  {
    this.confirmActivity.showToast(errorMsg);
  }

  public final void updateUi(Object data)
  {
    // data has to be a ByteBuffer or the cast throws; readLengthPrefixed pulls the payload bytes
    // out of it.
    byte[] bytes = ByteUtils.readLengthPrefixed((ByteBuffer)data);
    String json = null;
    try
    {
      // UTF-8 is a standard charset every JVM must support, so the catch is not expected to run;
      // if it did, parseTimeStamp would receive null.
      json = new String(bytes, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      json = null;
    }
    ResponseGetTimeStamp response = UserResponseParser.parseTimeStamp(json);
    // The timestamp is kept on the activity and used for both the password and CVN2 values,
    // which are computed before submitPayment runs.
    this.confirmActivity.timestamp = response.timestamp;
    this.confirmActivity.bankPassword = this.confirmActivity.passwordInput.encrypt(this.confirmActivity.timestamp);
    this.confirmActivity.cvn2Value = this.confirmActivity.cvn2Input.encrypt(this.confirmActivity.timestamp);
    ActivityCardPayConfirm.submitPayment(this.confirmActivity);
  }
}
