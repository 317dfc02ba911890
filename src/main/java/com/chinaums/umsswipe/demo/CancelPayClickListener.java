/*
 * Button handler that sets the cancel activity's option to ONLINE_PAY first, then calls pay with
 * the activity's stored amount.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

final class CancelPayClickListener implements View.OnClickListener {
  final ICCancelActivity activity;

  CancelPayClickListener(ICCancelActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    this.activity.pbocOption = UMSSwipeBasic.PbocOption.ONLINE_PAY;
    this.activity.pay(activity.amount);
  }
}
