package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the first verify-info response bytes to handleResponse with updateListener as the
 * listener.
 */
final class QuickPayVerifyInfoFirstCallback
  implements ICallBack
{
  final ActivityQuickPayVerifyInfo verifyActivity;

  QuickPayVerifyInfoFirstCallback(ActivityQuickPayVerifyInfo paramActivityQuickPayVerifyInfo)
  {
    this.verifyActivity = paramActivityQuickPayVerifyInfo;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.verifyActivity.handleResponse(paramArrayOfByte, this.verifyActivity.updateListener);
  }
}
