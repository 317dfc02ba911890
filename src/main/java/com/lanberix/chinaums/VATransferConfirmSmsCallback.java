/*
 * A reply whose code is not "0000" shows the server's errorInfo; a failed request shows its
 * message and leaves the screen open.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BaseResultResponse;

/**
 * Handles the reply to an SMS code request on the confirm screen. Only error code "0000" starts
 * the countdown on editPasswordDynView.
 */
class VATransferConfirmSmsCallback implements IUpdateData
{
  final ActivityVATransferConfirm activity;

  VATransferConfirmSmsCallback(ActivityVATransferConfirm A){
    activity = A;
  }
  
  @Override
  public void handleErrorData(String errMsg)
  {
    activity.showToast(errMsg);
  }

  @Override
  public void updateUi(Object result)
  {
    String respXml = ActivityVATransferConfirm.parseEncryptedJson(result);
    BaseResultResponse response = new BaseResultResponse();
    // Read with parseResponse into errorCode and errorInfo, unlike the result callbacks, which use
    // parseJson and errCode.
    response.parseResponse(respXml);

    if (!TextUtils.isEmpty(response.errorCode) && response.errorCode.equals("0000")) {
      // 开始倒计时
      activity.passwordDynamicView.startCountdown(activity, Common.second, activity.editPasswordDynView, null);
      activity.showToast("请注意查收您的短信");
    }
    else {
      activity.showToast(response.errorInfo);
    }
  }
}
