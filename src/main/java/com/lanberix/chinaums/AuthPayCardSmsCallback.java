/*
 * Handles the SMS code request reply on the card payment screen: success starts the send-button
 * countdown tied to codeEdit.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class AuthPayCardSmsCallback implements IUpdateData
{
  final AuthPayCardInfoActivity activity;

  AuthPayCardSmsCallback(AuthPayCardInfoActivity A){
    activity = A;
  }

  @Override
  public void handleErrorData(String errMsg)
  {
    // errMsg is ignored; the same message shows for every failure.
    activity.showToast("短信发送失败，请重新获取短信验证码！");
  }

  @Override
  public void updateUi(Object result)
  {
    // 开始倒计时
    activity.sendCodeButton.startCountdown(activity, Common.second, activity.codeEdit, null);
    activity.showToast("短信发送成功，请输入短信验证码!");
  }
}
