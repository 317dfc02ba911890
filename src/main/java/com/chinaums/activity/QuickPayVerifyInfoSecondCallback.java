package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the second verify-info response bytes to handleResponse with smsUpdateListener as the
 * listener.
 */
final class QuickPayVerifyInfoSecondCallback
  implements ICallBack
{
  final ActivityQuickPayVerifyInfo verifyActivity;

  QuickPayVerifyInfoSecondCallback(ActivityQuickPayVerifyInfo paramActivityQuickPayVerifyInfo)
  {
    this.verifyActivity = paramActivityQuickPayVerifyInfo;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.verifyActivity.handleResponse(paramArrayOfByte, this.verifyActivity.smsUpdateListener);
  }
}
