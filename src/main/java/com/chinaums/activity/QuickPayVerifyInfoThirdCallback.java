package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the third verify-info response bytes to handleResponse with confirmUpdateListener as the
 * listener.
 */
final class QuickPayVerifyInfoThirdCallback
  implements ICallBack
{
  final ActivityQuickPayVerifyInfo verifyActivity;

  QuickPayVerifyInfoThirdCallback(ActivityQuickPayVerifyInfo paramActivityQuickPayVerifyInfo)
  {
    this.verifyActivity = paramActivityQuickPayVerifyInfo;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.verifyActivity.handleResponse(paramArrayOfByte, this.verifyActivity.confirmUpdateListener);
  }
}
