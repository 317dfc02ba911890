/*
 * Network callback that passes the raw response bytes to ActivityQuickPayVerifyInfo.handleResponse
 * with the activity's updateListener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class QuickPayVerifyInfoFirstCallback
  implements ICallBack
{
  final ActivityQuickPayVerifyInfo verifyActivity;

  QuickPayVerifyInfoFirstCallback(ActivityQuickPayVerifyInfo verifyActivity)
  {
    this.verifyActivity = verifyActivity;
  }

  public final void handleData(byte[] data)
  {
    this.verifyActivity.handleResponse(data, this.verifyActivity.updateListener);
  }
}
