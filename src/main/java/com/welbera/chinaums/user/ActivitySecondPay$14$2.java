/*
 * Dialog action that opens the pay-password recovery screen, ActivityHomeFindPayPwd, using the
 * held activity both as the Intent context and to start it.
 */
package com.welbera.chinaums.user;

import android.content.Intent;

import com.chinaums.findpaypwd.ActivityHomeFindPayPwd;
import com.welbera.chinaums.common.util.HandleDialogData;

class ActivitySecondPay$14$2 implements HandleDialogData
{
  final ActivitySecondPay activity;

  ActivitySecondPay$14$2(ActivitySecondPay activity)
  {
    this.activity = activity;
  }

  @Override
  public void handle()
  {
    this.activity.startActivity(new Intent(this.activity, ActivityHomeFindPayPwd.class));
  }
}
