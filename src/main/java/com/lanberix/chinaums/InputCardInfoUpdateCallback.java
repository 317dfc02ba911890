/*
 * Reads a timestamp from the server reply and uses it to encrypt the secret the user typed. It
 * then logs either a real_name or a bind_card event and moves on through proceedToVerifyCode. A
 * request error shows the message and goes back.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class InputCardInfoUpdateCallback
implements IUpdateData
{
  final MyInputCardInfoActivity activity;

  InputCardInfoUpdateCallback(MyInputCardInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleErrorData(String message)
  {
    this.activity.showToast(message);
    this.activity.onBackPressed();
  }

  @Override
  public void updateUi(Object result)
  {
    // This reply is a length-prefixed byte block decoded as UTF-8, rather than going through the
    // parseEncryptedJson used by the other handlers.
    byte[] bytes = ByteUtils.readLengthPrefixed((ByteBuffer)result);
    String json = null;
    try
    {
      json = new String(bytes, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // UTF-8 is always supported
    }
    // The timestamp goes into getEncryptedText, so each encrypted value is tied to this reply.
    String timestamp = ResponseParser.parseTimestamp(json).value;
    // Credit cards encrypt the CVN2, debit cards the password salted with the card number
    if (this.activity.cardType.equals("1"))
    {
      this.activity.cvn2Input.setCalcFactor("0");
      this.activity.creditCardCvn2 = this.activity.cvn2Input.getEncryptedText(timestamp);
    }
    else if (this.activity.cardType.equals("0"))
    {
      // Spaces are removed from the card number before it is appended to "2". A cardType other
      // than "0" or "1" leaves both encrypted fields unchanged.
      this.activity.passwordInput.setCalcFactor("2" + this.activity.bankCardNo.replace(" ", ""));
      this.activity.debitCardPassword = this.activity.passwordInput.getEncryptedText(timestamp);
    }
    if (this.activity.pageFrom.equals("realName"))
    {
      EventReporter.onEvent(this.activity, "real_name");
    }
    else
    {
      EventReporter.onEvent(this.activity, "bind_card");
    }
    this.activity.proceedToVerifyCode();
  }
}
