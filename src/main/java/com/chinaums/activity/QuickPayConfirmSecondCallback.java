package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the second quick-pay response bytes to handleResponse with payUpdateListener as the
 * listener.
 */
final class QuickPayConfirmSecondCallback
  implements ICallBack
{
  final ActivityQuickPayConfirm confirmActivity;

  QuickPayConfirmSecondCallback(ActivityQuickPayConfirm paramActivityQuickPayConfirm)
  {
    this.confirmActivity = paramActivityQuickPayConfirm;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.confirmActivity.handleResponse(paramArrayOfByte, this.confirmActivity.payUpdateListener);
  }
}
