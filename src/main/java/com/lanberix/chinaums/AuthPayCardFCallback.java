/*
 * Hands each raw reply to the card info screen's handleResponse, naming refreshUpdater to receive
 * the parsed result.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class AuthPayCardFCallback implements ICallBack
{
  final AuthPayCardInfoActivity activity;

  AuthPayCardFCallback(AuthPayCardInfoActivity A){
    activity = A;
  }

  @Override
  public void handleData(byte[] data)
  {
    activity.handleResponse(data, activity.refreshUpdater);
  }
}
