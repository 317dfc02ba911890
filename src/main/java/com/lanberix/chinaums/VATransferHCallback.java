/*
 * Hands each raw reply to the transfer screen's handleResponse, naming update_balance to receive
 * the parsed result.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class VATransferHCallback implements ICallBack
{
  final ActivityVATransfer activity;

  VATransferHCallback(ActivityVATransfer A){
    activity = A;
  }
  
  @Override
  public void handleData(byte[] data)
  {
    activity.handleResponse(data, activity.update_balance);
  }
}
