/*
 * Network callback that passes the raw response bytes to ActivityCardPayConfirm.handleResponse
 * with the activity's timestampCallback listener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class CardPayConfirmThirdCallback
  implements ICallBack
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmThirdCallback(ActivityCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleData(byte[] data)
  {
    this.confirmActivity.handleResponse(data, this.confirmActivity.timestampCallback);
  }
}
