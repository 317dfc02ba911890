/*
 * Handles a bind-card reply parsed as a PlainResponse, which reads errorCode and errorInfo rather
 * than errCode and errInfo. Success shows a toast, logs an event and calls gotoNextPage with
 * pageFrom.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.PlainResponse;

class BindCardUpdateCallback
implements IUpdateData
{
  final MyCardVerifyCodeActivity activity;

  BindCardUpdateCallback(MyCardVerifyCodeActivity activity)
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
    PlainResponse plainResponse = new PlainResponse();
    plainResponse.parseResponse(json);
    if (plainResponse.errorCode.equals("0000"))
    {
      this.activity.showToast("绑卡成功");
      EventReporter.onEvent(this.activity, "bind_card_success");
      this.activity.gotoNextPage(this.activity.pageFrom);
      return;
    }
    // A server-side failure is logged as bind_card_failed like a request error, but its errorInfo
    // goes to a dialog rather than a toast.
    EventReporter.onEvent(this.activity, "bind_card_failed");
    this.activity.showMessageDialog(plainResponse.errorInfo);
  }
}
