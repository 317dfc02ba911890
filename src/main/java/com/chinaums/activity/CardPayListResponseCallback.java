package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the card-list response bytes to handleResponse with cardListCallback as the listener.
 */
final class CardPayListResponseCallback
  implements ICallBack
{
  final ActivityCardPayList cardPayListActivity;

  CardPayListResponseCallback(ActivityCardPayList paramActivityCardPayList)
  {
    this.cardPayListActivity = paramActivityCardPayList;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.cardPayListActivity.handleResponse(paramArrayOfByte, this.cardPayListActivity.cardListCallback);
  }
}
