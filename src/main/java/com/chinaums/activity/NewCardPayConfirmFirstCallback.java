package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the first new-card response bytes to handleResponse with newCardSmsUpdate as the
 * listener.
 */
final class NewCardPayConfirmFirstCallback
  implements ICallBack
{
  final ActivityNewCardPayConfirm confirmActivity;

  NewCardPayConfirmFirstCallback(ActivityNewCardPayConfirm paramActivityNewCardPayConfirm)
  {
    this.confirmActivity = paramActivityNewCardPayConfirm;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.confirmActivity.handleResponse(paramArrayOfByte, this.confirmActivity.newCardSmsUpdate);
  }
}
