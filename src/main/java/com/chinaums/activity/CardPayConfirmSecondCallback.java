/*
 * Network callback that passes the raw response bytes to ActivityCardPayConfirm.handleResponse
 * with the activity's payCallback listener, which does the interpretation.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class CardPayConfirmSecondCallback
  implements ICallBack
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmSecondCallback(ActivityCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleData(byte[] data)
  {
    this.confirmActivity.handleResponse(data, this.confirmActivity.payCallback);
  }
}
