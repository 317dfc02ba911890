/*
 * Button handler that sets the cancel activity's option to ONLINE_CANCEL, then calls pay with an
 * amount of zero, whereas the pay button passes the stored amount.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

final class CancelReversalClickListener implements View.OnClickListener {
  final ICCancelActivity activity;

  CancelReversalClickListener(ICCancelActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    this.activity.pbocOption = UMSSwipeBasic.PbocOption.ONLINE_CANCEL;
    this.activity.pay(0);
  }
}
