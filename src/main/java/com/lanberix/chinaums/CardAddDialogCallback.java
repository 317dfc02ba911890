/*
 * Dialog action that opens MyCardAddCardActivity with isFinish set to true and then closes the
 * verify-code screen.
 */
package com.lanberix.chinaums;

import android.content.Intent;

import cn.welbera.dynamicengine.WebViewCommon;

import com.welbera.chinaums.common.util.HandleDialogData;

class CardAddDialogCallback
implements HandleDialogData
{
  final MyCardVerifyCodeActivity activity;

  CardAddDialogCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handle()
  {
    Intent intent = new Intent(this.activity, MyCardAddCardActivity.class);
    intent.putExtra("isFinish", true);
    intent.setFlags(67108864);
    // For a business-app flow, WebViewCommon.state becomes "1" before leaving.
    // RealNameUpdateCallback sets it to "0" on a successful verification.
    if (this.activity.realNameFromBizApp) {
      WebViewCommon.state = "1";
    }
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
