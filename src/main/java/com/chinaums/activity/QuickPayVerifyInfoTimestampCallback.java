/*
 * Gets the server timestamp for ActivityQuickPayVerifyInfo, encrypts the password field with it,
 * and calls modifyCardMobileNo with the encrypted value. A failed request only shows a toast.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class QuickPayVerifyInfoTimestampCallback
  implements IUpdateData
{
  final ActivityQuickPayVerifyInfo verifyActivity;

  QuickPayVerifyInfoTimestampCallback(ActivityQuickPayVerifyInfo verifyActivity)
  {
    this.verifyActivity = verifyActivity;
  }

  public final void handleErrorData(String errorMsg)
  {
    this.verifyActivity.showToast(errorMsg);
  }

  public final void updateUi(Object data)
  {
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
    String timestamp = UserResponseParser.parseTimeStamp(json).timestamp;
    // The encrypt factor must be set before encrypt runs; it is the card number with spaces
    // removed, e.g. "1234 5678 9012" becomes "123456789012".
    this.verifyActivity.pwdEditText.setEncryptFactor(this.verifyActivity.bankCardNo.replace(" ", ""));
    ActivityQuickPayVerifyInfo.modifyCardMobileNo(this.verifyActivity, this.verifyActivity.pwdEditText.encrypt(timestamp));
  }
}
