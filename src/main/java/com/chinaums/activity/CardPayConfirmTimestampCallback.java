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

  CardPayConfirmTimestampCallback(ActivityCardPayConfirm paramActivityCardPayConfirm)
  {
    this.confirmActivity = paramActivityCardPayConfirm;
  }

  /**
   * Failure shows the message and keeps the screen open.
   */
  public final void handleErrorData(String paramString)
  {
    this.confirmActivity.showToast(paramString);
  }

  public final void updateUi(Object paramObject)
  {
    byte[] arrayOfByte = ByteUtils.readLengthPrefixed((ByteBuffer)paramObject);
    String json = null;
    try
    {
      // UTF-8 is always supported by Java, so this catch cannot run in practice.
      json = new String(arrayOfByte, "UTF-8");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
      json = null;
    }
    ResponseGetTimeStamp localResponseGetTimeStamp = UserResponseParser.parseTimeStamp(json);
    // The timestamp is kept on the activity and used for both the password and CVN2 values,
    // which are computed before submitPayment runs.
    this.confirmActivity.timestamp = localResponseGetTimeStamp.timestamp;
    this.confirmActivity.bankPassword = this.confirmActivity.passwordInput.encrypt(this.confirmActivity.timestamp);
    this.confirmActivity.cvn2Value = this.confirmActivity.cvn2Input.encrypt(this.confirmActivity.timestamp);
    ActivityCardPayConfirm.submitPayment(this.confirmActivity);
  }
}
