package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the first quick-pay response bytes to handleResponse with updateListener as the listener.
 */
final class QuickPayConfirmFirstCallback
  implements ICallBack
{
  final ActivityQuickPayConfirm confirmActivity;

  QuickPayConfirmFirstCallback(ActivityQuickPayConfirm paramActivityQuickPayConfirm)
  {
    this.confirmActivity = paramActivityQuickPayConfirm;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.confirmActivity.handleResponse(paramArrayOfByte, this.confirmActivity.updateListener);
  }
}
