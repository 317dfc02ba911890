/*
 * Dialog action whose handle method does nothing; it only keeps the activity passed to its
 * constructor.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class ActivitySecondPay$14$4 implements HandleDialogData
{
  final ActivitySecondPay activity;

  ActivitySecondPay$14$4(ActivitySecondPay activity)
  {
    this.activity = activity;
  }

  @Override
  public void handle()
  {
  }
}
