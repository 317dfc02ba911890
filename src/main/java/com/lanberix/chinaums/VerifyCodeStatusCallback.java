package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Passes each raw response to MyCardVerifyCodeActivity.handleResponse, naming the activity's
 * sendCodeUpdaterB field as the handler for it.
 */
class VerifyCodeStatusCallback
implements ICallBack
{
  final MyCardVerifyCodeActivity activity;

  VerifyCodeStatusCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleData(byte[] data)
  {
    this.activity.handleResponse(data, this.activity.sendCodeUpdaterB);
  }
}
