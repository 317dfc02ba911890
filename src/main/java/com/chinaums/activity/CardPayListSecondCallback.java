package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Routes the second card-list response bytes to handleResponse with cardBinListener as the
 * listener.
 */
final class CardPayListSecondCallback
  implements ICallBack
{
  final ActivityCardPayList cardPayListActivity;

  CardPayListSecondCallback(ActivityCardPayList paramActivityCardPayList)
  {
    this.cardPayListActivity = paramActivityCardPayList;
  }

  public final void handleData(byte[] paramArrayOfByte)
  {
    this.cardPayListActivity.handleResponse(paramArrayOfByte, this.cardPayListActivity.cardBinListener);
  }
}
