/*
 * Hands the raw response bytes to the activity's handleResponse, paired with commonInfoUpdateData
 * as the handler that receives the result.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PrePaidAddCardDataCallback implements ICallBack {

  final PrePaidAddCardfInputInfoActivity activity;

  PrePaidAddCardDataCallback(PrePaidAddCardfInputInfoActivity activity) {
    this.activity=activity;
  }

  @Override
  public void handleData(byte[] data) {
    activity.handleResponse(data, activity.commonInfoUpdateData);
  }
}
