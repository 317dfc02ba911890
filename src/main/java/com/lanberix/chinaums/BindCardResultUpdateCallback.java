/*
 * Handles a bind-card reply parsed as TransactionDetail. On success it shows a toast, logs
 * bind_card_success and moves on through gotoNextPage using pageFrom. On failure the message goes
 * either to a dialog or to a toast.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.TransactionDetail;

class BindCardResultUpdateCallback
implements IUpdateData
{
  final MyCardVerifyCodeActivity activity;

  BindCardResultUpdateCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleErrorData(String message)
  {
    this.activity.showToast(message);
  }

  @Override
  public void updateUi(Object result)
  {
    String json = MyCardVerifyCodeActivity.parseEncryptedJson(result);
    TransactionDetail transactionDetail = new TransactionDetail();
    transactionDetail.parseJson(json);
    if (transactionDetail.errCode.equals("0000"))
    {
      this.activity.showToast("绑卡成功");
      EventReporter.onEvent(this.activity, "bind_card_success");
      this.activity.gotoNextPage(this.activity.pageFrom);
      return;
    }
    // An already-bound card ("卡已绑定") gets a message dialog instead of a toast. TextUtils.isEmpty
    // runs first, so contains is never reached with a null errInfo.
    if ((!TextUtils.isEmpty(transactionDetail.errInfo)) && (transactionDetail.errInfo.contains("卡已绑定")))
    {
      this.activity.showMessageDialog(transactionDetail.errInfo);
      return;
    }
    this.activity.showToast(transactionDetail.errInfo);
  }
}
