/*
 * Network callback that passes the raw response bytes to ActivityQuickPayConfirm.handleResponse
 * with the activity's updateListener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class QuickPayConfirmFirstCallback
  implements ICallBack
{
  final ActivityQuickPayConfirm confirmActivity;

  QuickPayConfirmFirstCallback(ActivityQuickPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleData(byte[] data)
  {
    this.confirmActivity.handleResponse(data, this.confirmActivity.updateListener);
  }
}
