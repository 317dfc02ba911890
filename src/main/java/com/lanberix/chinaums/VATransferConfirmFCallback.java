/*
 * Hands each raw reply to the confirm screen's handleResponse, naming smsUpdater to receive the
 * parsed result.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class VATransferConfirmFCallback implements ICallBack
{
  final ActivityVATransferConfirm activity;

  VATransferConfirmFCallback(ActivityVATransferConfirm A){
    activity = A;
  }
  
  @Override
  public void handleData(byte[] data)
  {
    activity.handleResponse(data, activity.smsUpdater);
  }
}
