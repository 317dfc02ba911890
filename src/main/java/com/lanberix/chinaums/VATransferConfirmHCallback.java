/*
 * Hands each raw reply to the confirm screen's handleResponse, naming resultUpdater to receive the
 * parsed result.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class VATransferConfirmHCallback implements ICallBack
{
  final ActivityVATransferConfirm activity;

  VATransferConfirmHCallback(ActivityVATransferConfirm A){
    activity = A;
  }
  
  @Override
  public void handleData(byte[] data)
  {
    activity.handleResponse(data, activity.resultUpdater);
  }
}
