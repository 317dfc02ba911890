/*
 * Click handler that forwards each tap to McrBalanceQueryActivity.pay on the activity given at
 * construction.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class BalancePayClickListener2 implements View.OnClickListener {
  final McrBalanceQueryActivity activity;

  BalancePayClickListener2(McrBalanceQueryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.pay();
  }
}
