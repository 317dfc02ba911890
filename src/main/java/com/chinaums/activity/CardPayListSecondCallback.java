/*
 * Network callback that passes the raw response bytes to ActivityCardPayList.handleResponse with
 * the activity's cardBinListener listener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class CardPayListSecondCallback
  implements ICallBack
{
  final ActivityCardPayList cardPayListActivity;

  CardPayListSecondCallback(ActivityCardPayList cardPayListActivity)
  {
    this.cardPayListActivity = cardPayListActivity;
  }

  public final void handleData(byte[] data)
  {
    this.cardPayListActivity.handleResponse(data, this.cardPayListActivity.cardBinListener);
  }
}
