package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the second card-pay response bytes to handleResponse with payCallback as the listener.
 */
final class CardPayConfirmSecondCallback
  implements ICallBack
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmSecondCallback(ActivityCardPayConfirm paramActivityCardPayConfirm)
  {
    this.confirmActivity = paramActivityCardPayConfirm;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.confirmActivity.handleResponse(paramArrayOfByte, this.confirmActivity.payCallback);
  }
}
