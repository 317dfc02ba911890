/*
 * Dialog callback that sends the user from the card payment confirm screen back to ContentTab,
 * then clears the activity's secure inputs and finishes it.
 */
package com.chinaums.activity;

import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.HandleDialogData;

final class CardPayConfirmHomeCallback
  implements HandleDialogData
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmHomeCallback(ActivityCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handle()
  {
    Intent intent = new Intent(this.confirmActivity, ContentTab.class);
    // With FLAG_ACTIVITY_CLEAR_TOP, a ContentTab already in the task comes back with the
    // activities above it closed.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.confirmActivity.startActivity(intent);
    this.confirmActivity.clearSecureInputs();
    this.confirmActivity.finish();
  }
}
