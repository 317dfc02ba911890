/*
 * Button handler that passes each click straight to the balance-query activity's pay method, with
 * no arguments.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class BalancePayClickListener implements View.OnClickListener {
  final ICBalanceQueryActivity activity;

  BalancePayClickListener(ICBalanceQueryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    this.activity.pay();
  }
}
