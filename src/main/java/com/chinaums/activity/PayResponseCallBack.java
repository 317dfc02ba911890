package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class PayResponseCallBack
  implements ICallBack
{
  final ActivityPay activity;

  PayResponseCallBack(ActivityPay paramActivityPay)
  {
    this.activity = paramActivityPay;
  }

  /**
   * Passes the raw response to the shared handler, with updateCallback receiving the parsed
   * result.
   */
  public final void handleData(byte[] paramArrayOfByte)
  {
	  this.activity.handleResponse(paramArrayOfByte, this.activity.updateCallback);
  }
}
