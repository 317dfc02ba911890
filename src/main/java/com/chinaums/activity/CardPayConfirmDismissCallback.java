/*
 * Dialog callback for ActivityCardPayConfirm whose handle method is empty, so choosing it triggers
 * no action in the activity.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.util.HandleDialogData;

final class CardPayConfirmDismissCallback
  implements HandleDialogData
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmDismissCallback(ActivityCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handle()
  {
  }
}
