/*
 * Reacts to the SMS code request on ActivityQuickPayConfirm. Both outcomes restart getCodeButton's
 * countdown on smsCodeInput and show a toast; they differ only in the duration passed and the
 * message.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.Common;

final class QuickPayConfirmSmsCallback
  implements IUpdateData
{
  final ActivityQuickPayConfirm confirmActivity;

  QuickPayConfirmSmsCallback(ActivityQuickPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleErrorData(String errorMsg)
  {
    // Failure passes Common.secondzero to the same countdown call that success makes with
    // Common.second.
    this.confirmActivity.getCodeButton.startCountdown(this.confirmActivity, Common.secondzero, this.confirmActivity.smsCodeInput);
    this.confirmActivity.showToast("短信发送失败，请重新获取短信验证码！");
  }

  public final void updateUi(Object data)
  {
    this.confirmActivity.getCodeButton.startCountdown(this.confirmActivity, Common.second, this.confirmActivity.smsCodeInput);
    this.confirmActivity.showToast("短信发送成功，请输入短信验证码!");
  }
}
