/*
 * Button handler that forwards each click to the cancel activity's bookOrder, with no logic of its
 * own.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class CancelBookOrderClickListener implements View.OnClickListener {
  final ICCancelActivity activity;

  CancelBookOrderClickListener(ICCancelActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    this.activity.bookOrder();
  }
}
