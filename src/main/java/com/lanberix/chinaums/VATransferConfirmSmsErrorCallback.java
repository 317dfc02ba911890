/*
 * Handles an SMS code request from the confirm screen without checking any error code: any
 * delivered reply starts the editPasswordDynView countdown, and failures show in a dialog rather
 * than a toast.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class VATransferConfirmSmsErrorCallback implements IUpdateData
{
  final ActivityVATransferConfirm activity;

  VATransferConfirmSmsErrorCallback(ActivityVATransferConfirm A){
    activity = A;
  }
  
  @Override
  public void handleErrorData(String errMsg)
  {
    activity.showDialog(errMsg);
  }

  @Override
  public void updateUi(Object result)
  {
    // 开始倒计时
    activity.passwordDynamicView.startCountdown(activity, Common.second, activity.editPasswordDynView, null);
    activity.showToast("请注意查收您的短信");
  }
}
