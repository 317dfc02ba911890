/*
 * Passes each raw response to MyInputCardInfoActivity.handleResponse, naming the activity's
 * iUpdateDataGetTimeStamp field as the handler that should process it.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class InputCardInfoCallback
implements ICallBack
{
  final MyInputCardInfoActivity activity;

  InputCardInfoCallback(MyInputCardInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleData(byte[] data)
  {
    this.activity.handleResponse(data, this.activity.iUpdateDataGetTimeStamp);
  }
}
