package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * Confirm action of a message dialog; the message text decides whether the flow moves on.
 */
class DialogConfirmCallback
implements HandleDialogData
{
  final MyCardVerifyCodeActivity activity;
  private final String message;

  /**
   * For any message without the already-bound text, confirming does nothing here.
   */
  DialogConfirmCallback(MyCardVerifyCodeActivity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void handle()
  {
    // A card that is already bound lets the user continue as if binding succeeded
    if ((!TextUtils.isEmpty(this.message)) && (this.message.contains("卡已绑定"))) {
      this.activity.gotoNextPage(this.activity.pageFrom);
    }
  }
}
