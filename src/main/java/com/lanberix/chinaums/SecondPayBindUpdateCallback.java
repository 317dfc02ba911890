/*
 * Handles a bind-card reply parsed as a BaseResultResponse. Success shows a toast and logs
 * bind_card_success before deciding where to go. Both failure paths log bind_card_failed.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.ActivitySecondPaySelect;
import com.welbera.chinaums.user.response.BaseResultResponse;

class SecondPayBindUpdateCallback
implements IUpdateData
{
  final MyCardVerifyCodeActivity activity;

  SecondPayBindUpdateCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleErrorData(String message)
  {
    EventReporter.onEvent(this.activity, "bind_card_failed");
    this.activity.showToast(message);
  }

  @Override
  public void updateUi(Object result)
  {
    String json = MyCardVerifyCodeActivity.parseEncryptedJson(result);
    BaseResultResponse baseResultResponse = new BaseResultResponse();
    baseResultResponse.parseResponse(json);
    if (baseResultResponse.errorCode.equals("0000"))
    {
      this.activity.showToast("绑卡成功");
      EventReporter.onEvent(this.activity, "bind_card_success");
      // When pageFrom equals ActivitySecondPaySelect's flag, the activity returns result code -1
      // to its caller and finishes. Any other origin goes through gotoNextPage instead.
      if (this.activity.pageFrom.equals(ActivitySecondPaySelect.ActivitySecondPaySelectFlag))
      {
        this.activity.setResult(-1);
        this.activity.finish();
        return;
      }
      this.activity.gotoNextPage(this.activity.pageFrom);
      return;
    }
    EventReporter.onEvent(this.activity, "bind_card_failed");
    // Server-side failures show errorInfo in a message dialog, while request errors in
    // handleErrorData only toast.
    this.activity.showMessageDialog(baseResultResponse.errorInfo);
  }
}
