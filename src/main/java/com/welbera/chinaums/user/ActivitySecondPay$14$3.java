/*
 * Dialog action that calls sendOrder on the held activity, which rechecks the amount and places a
 * new order.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class ActivitySecondPay$14$3 implements HandleDialogData
{
  final ActivitySecondPay activity;

  ActivitySecondPay$14$3(ActivitySecondPay activity)
  {
    this.activity = activity;
  }

  @Override
  public void handle()
  {
    this.activity.sendOrder();
  }
}
