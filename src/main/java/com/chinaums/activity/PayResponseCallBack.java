/*
 * Passes the raw reply bytes to the pay screen's shared response handler, with updateCallback as
 * the listener that receives the parsed result.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class PayResponseCallBack
  implements ICallBack
{
  final ActivityPay activity;

  PayResponseCallBack(ActivityPay activity)
  {
    this.activity = activity;
  }

  public final void handleData(byte[] data)
  {
	  this.activity.handleResponse(data, this.activity.updateCallback);
  }
}
