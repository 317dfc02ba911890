/*
 * Network callback that passes the raw response bytes to ActivityNewCardPayConfirm.handleResponse
 * with the activity's newCardSmsUpdate listener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class NewCardPayConfirmFirstCallback
  implements ICallBack
{
  final ActivityNewCardPayConfirm confirmActivity;

  NewCardPayConfirmFirstCallback(ActivityNewCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleData(byte[] data)
  {
    this.confirmActivity.handleResponse(data, this.confirmActivity.newCardSmsUpdate);
  }
}
