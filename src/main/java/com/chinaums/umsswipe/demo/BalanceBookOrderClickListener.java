/*
 * Button handler that forwards every click to the balance-query activity's bookOrder and adds no
 * logic of its own.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class BalanceBookOrderClickListener implements View.OnClickListener {
  final ICBalanceQueryActivity activity;

  BalanceBookOrderClickListener(ICBalanceQueryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    this.activity.bookOrder();
  }
}
