/*
 * Passes the raw reply bytes to the new-card pay screen's shared response handler, with
 * preparePayUpdate as the listener that receives the parsed result.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class NewCardPayResponseCallBack implements ICallBack
{
  final ActivityNewCardPayConfirm activity;

  NewCardPayResponseCallBack(ActivityNewCardPayConfirm activity)
  {
    this.activity = activity;
  }

  public final void handleData(byte[] data)
  {
	  this.activity.handleResponse(data, this.activity.preparePayUpdate);
  }
}
