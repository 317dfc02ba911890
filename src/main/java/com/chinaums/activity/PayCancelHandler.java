/*
 * Runs when the user cancels payment. It clears the password fields of whichever pay fragments
 * exist, closes the screen and records a pay-cancelled statistics event.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class PayCancelHandler
  implements HandleDialogData
{
  final ActivityPay activity;

  PayCancelHandler(ActivityPay activity)
  {
    this.activity = activity;
  }

  public final void handle()
  {
    // Either fragment may be null, so each is cleared only if it exists.
    if (this.activity.accountPayFragment != null)
    	this.activity.accountPayFragment.clearPasswords();
    if (this.activity.boxPayFragment != null)
    	this.activity.boxPayFragment.clearPasswordEd();
    this.activity.finish();
    // The event id is the shared business prefix followed by "-PAY_CANCELLED".
    Common.sendDataStatistics(this.activity, Common.bizAppEventIdPrefix, "-PAY_CANCELLED");
  }
}
