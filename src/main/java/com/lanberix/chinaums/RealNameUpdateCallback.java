/*
 * Handles the real-name verification reply. Success updates the static UserInfo fields and then
 * either opens the pay dialog (when isPayCenter is set) or returns to MyCardAddCardActivity.
 * Failures go to a choice dialog for business-app flows and to a toast otherwise.
 */
package com.lanberix.chinaums;

import android.content.Intent;

import cn.welbera.dynamicengine.WebViewCommon;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.response.TransactionRecord2;

class RealNameUpdateCallback
implements IUpdateData
{
  final MyCardVerifyCodeActivity activity;

  RealNameUpdateCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleErrorData(String message)
  {
    EventReporter.onEvent(this.activity, "real_name_failed");
    // In a business-app flow the error goes to showChoiceDialog and no toast is shown.
    if (this.activity.realNameFromBizApp)
    {
      this.activity.showChoiceDialog(message);
      return;
    }
    this.activity.showToast(message);
  }

  @Override
  public void updateUi(Object result)
  {
    String json = MyCardVerifyCodeActivity.parseEncryptedJson(result);
    TransactionRecord2 transactionRecord2 = new TransactionRecord2();
    transactionRecord2.parseJson(json);
    if (transactionRecord2.errCode.equals("0000"))
    {
      this.activity.showToast("账户实名认证成功");
      // UserInfo is updated before any navigation, so the next screen already sees the verified
      // state.
      UserInfo.IDENTITYVALIDSTAT = "03";
      UserInfo.CERTTYPE = "01";
      EventReporter.onEvent(this.activity, "real_name_success");
      // Masked values are not stored
      if (!this.activity.realName.contains("*")) {
        UserInfo.REALNAME = this.activity.realName;
      }
      if (!this.activity.certId.contains("*")) {
        UserInfo.CERTNO = this.activity.certId;
      }
      if (this.activity.realNameFromBizApp) {
        WebViewCommon.state = "0";
      }
      // The pay-center branch returns before finish is called, so this activity stays open.
      if (this.activity.isPayCenter)
      {
        this.activity.openPayDialog();
        return;
      }
      Intent intent = new Intent(this.activity, MyCardAddCardActivity.class);
      intent.putExtra("isFinish", true);
      // Uses the same flags and isFinish extra as CardAddDialogCallback, then finishes this
      // screen.
      intent.setFlags(67108864);
      this.activity.startActivity(intent);
      this.activity.finish();
      return;
    }
    // This business-app failure path returns before the real_name_failed event below is sent.
    if (this.activity.realNameFromBizApp)
    {
      this.activity.showChoiceDialog(transactionRecord2.errInfo);
      return;
    }
    EventReporter.onEvent(this.activity, "real_name_failed");
    this.activity.showToast(transactionRecord2.errInfo);
  }
}
