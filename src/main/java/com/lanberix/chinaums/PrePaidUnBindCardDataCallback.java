/*
 * Hands the raw response bytes to the unbind activity's handleResponse, paired with
 * commonInfoUpdateData.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PrePaidUnBindCardDataCallback implements ICallBack {

  final PrePaidUnBindCardActivity activity;

  PrePaidUnBindCardDataCallback(PrePaidUnBindCardActivity activity) {
    this.activity=activity;
  }

  @Override
  public void handleData(byte[] data) {
    activity.handleResponse(data, activity.commonInfoUpdateData);
  }
}
