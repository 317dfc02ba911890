/*
 * Handles the SMS code request for ActivityQuickPayVerifyInfo. errCode "0000" starts
 * getCodeButton's countdown with Common.second and shows a notice. Any other code, or a request
 * error, restarts the countdown with Common.secondzero and shows the error text.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponsePublicParse;

final class QuickPayVerifySmsCallback
  implements IUpdateData
{
  final ActivityQuickPayVerifyInfo verifyActivity;

  QuickPayVerifySmsCallback(ActivityQuickPayVerifyInfo verifyActivity)
  {
    this.verifyActivity = verifyActivity;
  }

  public final void handleErrorData(String errorMsg)
  {
    this.verifyActivity.getCodeButton.startCountdown(this.verifyActivity, Common.secondzero, this.verifyActivity.smsCodeEdit);
    this.verifyActivity.showToast(errorMsg);
  }

  public final void updateUi(Object data)
  {
    String str = BasicActivity.parseEncryptedJson(data);
    ResponsePublicParse response = new ResponsePublicParse();
    response.paramJson(str);
    // An empty or null errCode counts as failure; the TextUtils check also keeps equals from being
    // called on null.
    if ((!TextUtils.isEmpty(response.errCode)) && (response.errCode.equals("0000")))
    {
      this.verifyActivity.getCodeButton.startCountdown(this.verifyActivity, Common.second, this.verifyActivity.smsCodeEdit);
      this.verifyActivity.showToast("请注意查收您的短信");
      return;
    }
    this.verifyActivity.getCodeButton.startCountdown(this.verifyActivity, Common.secondzero, this.verifyActivity.smsCodeEdit);
    // errInfo is shown as is, even when it is empty.
    this.verifyActivity.showToast(response.errInfo);
  }
}
