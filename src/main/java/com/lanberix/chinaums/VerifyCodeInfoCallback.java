package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Sends the raw response to the activity, where bindUpdaterB handles it.
 */
class VerifyCodeInfoCallback
implements ICallBack
{
  final MyCardVerifyCodeActivity activity;

  VerifyCodeInfoCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleData(byte[] data)
  {
    this.activity.handleResponse(data, this.activity.bindUpdaterB);
  }
}
