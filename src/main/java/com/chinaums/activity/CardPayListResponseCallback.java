/*
 * Network callback that passes the raw response bytes to ActivityCardPayList.handleResponse with
 * the activity's cardListCallback listener.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class CardPayListResponseCallback
  implements ICallBack
{
  final ActivityCardPayList cardPayListActivity;

  CardPayListResponseCallback(ActivityCardPayList cardPayListActivity)
  {
    this.cardPayListActivity = cardPayListActivity;
  }

  public final void handleData(byte[] data)
  {
    this.cardPayListActivity.handleResponse(data, this.cardPayListActivity.cardListCallback);
  }
}
