/*
 * Network callback that passes the raw response bytes to ActivityQuickPayVerifyInfo.handleResponse
 * with the activity's confirmUpdateListener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class QuickPayVerifyInfoThirdCallback
  implements ICallBack
{
  final ActivityQuickPayVerifyInfo verifyActivity;

  QuickPayVerifyInfoThirdCallback(ActivityQuickPayVerifyInfo verifyActivity)
  {
    this.verifyActivity = verifyActivity;
  }

  public final void handleData(byte[] data)
  {
    this.verifyActivity.handleResponse(data, this.verifyActivity.confirmUpdateListener);
  }
}
