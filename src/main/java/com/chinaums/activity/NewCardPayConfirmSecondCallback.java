/*
 * Network callback that passes the raw response bytes to ActivityNewCardPayConfirm.handleResponse
 * with the activity's quickPayUpdate listener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class NewCardPayConfirmSecondCallback
  implements ICallBack
{
  final ActivityNewCardPayConfirm confirmActivity;

  NewCardPayConfirmSecondCallback(ActivityNewCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleData(byte[] data)
  {
    this.confirmActivity.handleResponse(data, this.confirmActivity.quickPayUpdate);
  }
}
