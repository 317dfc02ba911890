package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the third card-pay response bytes to handleResponse with responseUpdateListener as the
 * listener.
 */
final class CardPayConfirmThirdCallback
  implements ICallBack
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmThirdCallback(ActivityCardPayConfirm paramActivityCardPayConfirm)
  {
    this.confirmActivity = paramActivityCardPayConfirm;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.confirmActivity.handleResponse(paramArrayOfByte, this.confirmActivity.timestampCallback);
  }
}
