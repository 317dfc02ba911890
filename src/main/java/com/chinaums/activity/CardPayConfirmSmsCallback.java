/*
 * Reacts to the SMS code request on ActivityCardPayConfirm. Both outcomes restart the auth code
 * button's countdown on authCodeInput and show a toast; they differ only in the duration passed
 * and the message.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.Common;

final class CardPayConfirmSmsCallback
  implements IUpdateData
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmSmsCallback(ActivityCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleErrorData(String errorMsg)
  {
    // Failure passes Common.secondzero to the same countdown call that success makes with
    // Common.second.
    this.confirmActivity.authCodeButton.startCountdown(this.confirmActivity, Common.secondzero, this.confirmActivity.authCodeInput);
    this.confirmActivity.showToast("短信发送失败，请重新获取短信验证码！");
  }

  public final void updateUi(Object data)
  {
    this.confirmActivity.authCodeButton.startCountdown(this.confirmActivity, Common.second, this.confirmActivity.authCodeInput);
    this.confirmActivity.showToast("短信发送成功，请输入短信验证码!");
  }
}
