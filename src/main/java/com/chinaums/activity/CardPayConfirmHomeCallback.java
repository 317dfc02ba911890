package com.chinaums.activity;

import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.HandleDialogData;

final class CardPayConfirmHomeCallback
  implements HandleDialogData
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmHomeCallback(ActivityCardPayConfirm paramActivityCardPayConfirm)
  {
    this.confirmActivity = paramActivityCardPayConfirm;
  }

  public final void handle()
  {
    Intent localIntent = new Intent(this.confirmActivity, ContentTab.class);
    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing ContentTab, closing screens above it; secure
    // inputs are cleared before finish().
    localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.confirmActivity.startActivity(localIntent);
    this.confirmActivity.clearSecureInputs();
    this.confirmActivity.finish();
  }
}
