/*
 * Passes each raw response to MySupportCardActivity.handleResponse, naming the activity's
 * updateMyCardSupportCard field as its handler.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class SupportCardCallback
implements ICallBack
{
  final MySupportCardActivity activity;

  SupportCardCallback(MySupportCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleData(byte[] data)
  {
    this.activity.handleResponse(data, this.activity.updateMyCardSupportCard);
  }
}
