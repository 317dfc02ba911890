/*
 * Handles the SMS code request reply on the transfer screen: only error code "0000" starts the
 * smsButton countdown tied to smsCodeEdit; other codes show the server's errorInfo.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BaseResultResponse;

class VATransferSmsCallback implements IUpdateData
{
  final ActivityVATransfer activity;

  VATransferSmsCallback(ActivityVATransfer A){
    activity = A;
  }
  
  @Override
  public void handleErrorData(String errMsg)
  {
    // A failed request only shows its message; the screen stays open.
    activity.showToast(errMsg);
  }

  @Override
  public void updateUi(Object result)
  {
    String respXml = ActivityVATransfer.parseEncryptedJson(result);
    BaseResultResponse response = new BaseResultResponse();
    response.parseResponse(respXml);

    // TextUtils.isEmpty also covers a null errorCode, so equals is never called on null.
    if (!TextUtils.isEmpty(response.errorCode) && response.errorCode.equals("0000")) {
      // 开始倒计时
      activity.smsButton.startCountdown(activity, Common.second, activity.smsCodeEdit, null);
      activity.showToast("请注意查收您的短信");
    }
    else {
      activity.showToast(response.errorInfo);
    }
  }
}
