/*
 * Hands each raw reply to the transfer screen's handleResponse, naming submitUpdater to receive
 * the parsed result.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class VATransferFCallback implements ICallBack
{
  final ActivityVATransfer activity;

  VATransferFCallback(ActivityVATransfer A){
    activity = A;
  }
  
  @Override
  public void handleData(byte[] data)
  {
    activity.handleResponse(data, activity.submitUpdater);
  }
}
