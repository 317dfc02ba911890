package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Sends the raw response to the activity, where bankInfoUpdater handles it.
 */
class VerifyCodeSubmitCallback
implements ICallBack
{
  final MyCardVerifyCodeActivity activity;

  VerifyCodeSubmitCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleData(byte[] data)
  {
    this.activity.handleResponse(data, this.activity.bankInfoUpdater);
  }
}
