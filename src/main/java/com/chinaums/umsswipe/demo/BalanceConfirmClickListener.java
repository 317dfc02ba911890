/*
 * Button handler that tells the shared driver to confirm the current transaction and shows a
 * toast. The cast needs the driver to be a UMSSwipeICC; otherwise it throws ClassCastException.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeICC;

final class BalanceConfirmClickListener implements View.OnClickListener {
  final ICBalanceQueryActivity activity;

  BalanceConfirmClickListener(ICBalanceQueryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    ((UMSSwipeICC) SwipeApplication.getDriver()).confirmTransaction();
    Toast.makeText(activity, "确认交易结束~", Toast.LENGTH_LONG).show();
  }
}
