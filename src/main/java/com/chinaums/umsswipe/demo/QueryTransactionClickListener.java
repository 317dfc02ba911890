/*
 * Click handler that forwards each tap to ICTransactionOfflineActivity.queryTransaction on the
 * activity given at construction.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class QueryTransactionClickListener implements View.OnClickListener {
  final ICTransactionOfflineActivity activity;

  QueryTransactionClickListener(ICTransactionOfflineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.queryTransaction();
  }
}
