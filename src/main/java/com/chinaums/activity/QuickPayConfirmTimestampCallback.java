/*
 * Receives the server timestamp for ActivityQuickPayConfirm from a length-prefixed UTF-8 JSON
 * payload. It encrypts the password with the timestamp and starts payment through startPay. A
 * failed request shows the error and leaves the screen.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class QuickPayConfirmTimestampCallback
  implements IUpdateData
{
  final ActivityQuickPayConfirm confirmActivity;

  QuickPayConfirmTimestampCallback(ActivityQuickPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleErrorData(String errorMsg)
  {
    this.confirmActivity.showToast(errorMsg);
    // Unlike the card confirm timestamp callback, a failure here backs out of the screen through
    // onBackPressed instead of staying on it.
    this.confirmActivity.onBackPressed();
  }

  public final void updateUi(Object data)
  {
    // data has to be a ByteBuffer or the cast throws; readLengthPrefixed pulls the payload bytes
    // out of it.
    byte[] bytes = ByteUtils.readLengthPrefixed((ByteBuffer)data);
    String json = null;
    try
    {
      json = new String(bytes, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      json = null;
    }
    // bankPassword receives the password field's encrypted value computed with this timestamp (startPay
    // sends it as the engine's pin), and only then does startPay run.
    String timestamp = UserResponseParser.parseTimeStamp(json).timestamp;
    this.confirmActivity.bankPassword = this.confirmActivity.pwdEditText.encrypt(timestamp);
    ActivityQuickPayConfirm.startPay(this.confirmActivity);
  }
}
