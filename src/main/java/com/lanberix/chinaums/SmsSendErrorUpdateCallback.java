/*
 * Any successful reply restarts the send-code countdown on codeInput for Common.second and shows
 * the SMS notice; the result itself is not read. Errors go to a dialog.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class SmsSendErrorUpdateCallback
implements IUpdateData
{
  final MyCardVerifyCodeActivity activity;

  SmsSendErrorUpdateCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleErrorData(String message)
  {
    this.activity.showDialog(message);
  }

  @Override
  public void updateUi(Object result)
  {
    this.activity.sendCodeButton.startCountdown(this.activity, Common.second, this.activity.codeInput, null);
    this.activity.showToast("请注意查收您的短信");
  }
}
