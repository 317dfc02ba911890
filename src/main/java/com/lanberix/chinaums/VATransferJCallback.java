/*
 * Hands each raw reply to the transfer screen's handleResponse, naming limitUpdater to receive the
 * parsed result.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class VATransferJCallback implements ICallBack
{
  final ActivityVATransfer activity;

  VATransferJCallback(ActivityVATransfer A){
    activity = A;
  }
  
  @Override
  public void handleData(byte[] data)
  {
    activity.handleResponse(data, activity.limitUpdater);
  }
}
