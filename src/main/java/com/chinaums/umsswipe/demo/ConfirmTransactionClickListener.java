/*
 * On click, casts the shared driver to UMSSwipeICC, calls confirmTransaction on it and then shows
 * a long toast on the balance-query activity.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeICC;

final class ConfirmTransactionClickListener implements View.OnClickListener {
  final McrBalanceQueryActivity activity;

  ConfirmTransactionClickListener(McrBalanceQueryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    UMSSwipeICC icDriver = (UMSSwipeICC) SwipeApplication.getDriver();
    icDriver.confirmTransaction();
    Toast.makeText(activity, "确认交易结束~", Toast.LENGTH_LONG).show();
  }
}
