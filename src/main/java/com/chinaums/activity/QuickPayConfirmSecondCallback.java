/*
 * Network callback that passes the raw response bytes to ActivityQuickPayConfirm.handleResponse
 * with the activity's payUpdateListener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class QuickPayConfirmSecondCallback
  implements ICallBack
{
  final ActivityQuickPayConfirm confirmActivity;

  QuickPayConfirmSecondCallback(ActivityQuickPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleData(byte[] data)
  {
    this.confirmActivity.handleResponse(data, this.confirmActivity.payUpdateListener);
  }
}
