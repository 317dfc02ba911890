/*
 * Click handler that forwards each tap to McrCancelActivity.bookOrder on the activity given at
 * construction.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class CancelBookOrderClickListener2 implements View.OnClickListener {
  final McrCancelActivity activity;

  CancelBookOrderClickListener2(McrCancelActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.bookOrder();
  }
}
