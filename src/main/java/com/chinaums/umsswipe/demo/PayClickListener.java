/*
 * Click handler that forwards each tap to ICTransactionDetailActivity.pay on the activity given at
 * construction.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
  final ICTransactionDetailActivity activity;

  PayClickListener(ICTransactionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.pay();
  }
}
