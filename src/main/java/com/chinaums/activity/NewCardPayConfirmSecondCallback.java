package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the second new-card response bytes to handleResponse with quickPayUpdate as the listener.
 */
final class NewCardPayConfirmSecondCallback
  implements ICallBack
{
  final ActivityNewCardPayConfirm confirmActivity;

  NewCardPayConfirmSecondCallback(ActivityNewCardPayConfirm paramActivityNewCardPayConfirm)
  {
    this.confirmActivity = paramActivityNewCardPayConfirm;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.confirmActivity.handleResponse(paramArrayOfByte, this.confirmActivity.quickPayUpdate);
  }
}
