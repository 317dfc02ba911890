/*
 * Click handler that forwards each tap to ICTransactionDetailActivity.bookOrder on the activity
 * given at construction.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class BookOrderClickListener implements View.OnClickListener {
  final ICTransactionDetailActivity activity;

  BookOrderClickListener(ICTransactionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.bookOrder();
  }
}
