/*
 * Checks the SMS send reply before starting anything. Only errorCode "0000" starts the send-code
 * button's countdown for Common.second and shows the check-your-messages toast.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BaseResultResponse;

class SmsSendUpdateCallback
implements IUpdateData
{
  final MyCardVerifyCodeActivity activity;

  SmsSendUpdateCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleErrorData(String message)
  {
    // A request error is shown only as a toast.
    this.activity.showToast(message);
  }

  @Override
  public void updateUi(Object result)
  {
    String json = MyCardVerifyCodeActivity.parseEncryptedJson(result);
    BaseResultResponse response = new BaseResultResponse();
    response.parseResponse(json);
    // An empty or missing errorCode counts as a failure. isEmpty runs first, so equals is never
    // called on null.
    if ((TextUtils.isEmpty(response.errorCode)) || (!response.errorCode.equals("0000")))
    {
      this.activity.showToast(response.errorInfo);
      return;
    }
    this.activity.sendCodeButton.startCountdown(this.activity, Common.second, this.activity.codeInput, null);
    this.activity.showToast("请注意查收您的短信");
  }
}
