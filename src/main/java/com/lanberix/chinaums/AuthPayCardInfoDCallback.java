/*
 * Hands each raw reply to the card info screen's handleResponse, naming dataUpdater to receive the
 * parsed result.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class AuthPayCardInfoDCallback implements ICallBack
{
  final AuthPayCardInfoActivity activity;

  AuthPayCardInfoDCallback(AuthPayCardInfoActivity A){
    activity = A;
  }

  @Override
  public void handleData(byte[] data)
  {
    activity.handleResponse(data, activity.dataUpdater);
  }
}
