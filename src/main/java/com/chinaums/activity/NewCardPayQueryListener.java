/*
 * Handles the timestamp reply on the new-card pay screen. It decodes the length-prefixed buffer as
 * UTF-8 and parses the timestamp. It then encrypts the CVN2 and card password inputs with that
 * timestamp when the required factors ask for them. Finally it starts exactly one payment path,
 * chosen by the activity's flags. On an error it shows the message and goes back.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class NewCardPayQueryListener
  implements IUpdateData
{
  final ActivityNewCardPayConfirm activity;

  NewCardPayQueryListener(ActivityNewCardPayConfirm activity)
  {
    this.activity = activity;
  }

  public final void handleErrorData(String errorMsg)
  {
	  this.activity.showToast(errorMsg);
    this.activity.onBackPressed();
  }

  public final void updateUi(Object data)
  {
    byte[] bytes = ByteUtils.readLengthPrefixed((ByteBuffer)data);
    String str;
    try
    {
      // Java platforms always support UTF-8, so the catch branch is not expected to run.
      str = new String(bytes, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      str = null;
    }
    String timeStamp = UserResponseParser.parseTimeStamp(str).timestamp;
    // CVN2 is encrypted only when the factors contain "CV" and the card type is "1" or "c"/"C";
    // both conditions must hold.
    if ((this.activity.requiredFactor.contains("CV")) && ((this.activity.cardType.equals("1")) || (this.activity.cardType.equalsIgnoreCase("c"))))
  	  this.activity.cvn2 = this.activity.cvn2Edit.encrypt(timeStamp);
    if (this.activity.requiredFactor.contains("PW"))
  	  this.activity.cardPwd = this.activity.cardPwdEdit.encrypt(timeStamp);
    // isPayCenter2 takes priority over isFromQuickPay. When neither is set, the dynamic-engine
    // payment runs.
    if (this.activity.isPayCenter2)
      ActivityNewCardPayConfirm.requestThirdPay(this.activity);
    else if (this.activity.isFromQuickPay)
      ActivityNewCardPayConfirm.requestQuickPay(this.activity);
    else
      ActivityNewCardPayConfirm.startDynamicEnginePay(this.activity);
  }
}
