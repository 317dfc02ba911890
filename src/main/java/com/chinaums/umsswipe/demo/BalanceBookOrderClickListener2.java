/*
 * Click handler that forwards each tap to McrBalanceQueryActivity.bookOrder on the activity given
 * at construction.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class BalanceBookOrderClickListener2 implements View.OnClickListener {
  final McrBalanceQueryActivity activity;

  BalanceBookOrderClickListener2(McrBalanceQueryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.bookOrder();
  }
}
