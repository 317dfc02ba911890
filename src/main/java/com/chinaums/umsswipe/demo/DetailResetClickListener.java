/*
 * On click, calls resetUMSSwipe on the shared driver and then shows a long toast on the
 * transaction-detail activity announcing the reset.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;
import android.widget.Toast;

final class DetailResetClickListener implements View.OnClickListener {
  final ICTransactionDetailActivity activity;

  DetailResetClickListener(ICTransactionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SwipeApplication.getDriver().resetUMSSwipe();
    Toast.makeText(activity, "设备重置~", Toast.LENGTH_LONG).show();
  }
}
