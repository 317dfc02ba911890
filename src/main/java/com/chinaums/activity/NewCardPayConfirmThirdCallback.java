package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the third new-card response bytes to handleResponse with thirdPayUpdate as the listener.
 */
final class NewCardPayConfirmThirdCallback
  implements ICallBack
{
  final ActivityNewCardPayConfirm confirmActivity;

  NewCardPayConfirmThirdCallback(ActivityNewCardPayConfirm paramActivityNewCardPayConfirm)
  {
    this.confirmActivity = paramActivityNewCardPayConfirm;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.confirmActivity.handleResponse(paramArrayOfByte, this.confirmActivity.thirdPayUpdate);
  }
}
