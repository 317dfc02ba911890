package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class NewCardPayRetryCallBack implements ICallBack
{
  final ActivityNewCardPayConfirm activity;

  NewCardPayRetryCallBack(ActivityNewCardPayConfirm paramActivityNewCardPayConfirm)
  {
    this.activity = paramActivityNewCardPayConfirm;
  }

  /**
   * Same routing as the response callback, except that the parsed result goes to commonInfoUpdate.
   */
  public final void handleData(byte[] paramArrayOfByte)
  {
	  this.activity.handleResponse(paramArrayOfByte, this.activity.commonInfoUpdate);
  }
}
