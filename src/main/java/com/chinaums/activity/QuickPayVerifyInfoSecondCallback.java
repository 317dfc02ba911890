/*
 * Network callback that passes the raw response bytes to ActivityQuickPayVerifyInfo.handleResponse
 * with the activity's smsUpdateListener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class QuickPayVerifyInfoSecondCallback
  implements ICallBack
{
  final ActivityQuickPayVerifyInfo verifyActivity;

  QuickPayVerifyInfoSecondCallback(ActivityQuickPayVerifyInfo verifyActivity)
  {
    this.verifyActivity = verifyActivity;
  }

  public final void handleData(byte[] data)
  {
    this.verifyActivity.handleResponse(data, this.verifyActivity.smsUpdateListener);
  }
}
