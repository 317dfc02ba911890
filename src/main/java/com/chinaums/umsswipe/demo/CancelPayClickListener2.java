/*
 * Click handler that forwards each tap to McrCancelActivity.pay on the activity given at
 * construction.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class CancelPayClickListener2 implements View.OnClickListener {
  final McrCancelActivity activity;

  CancelPayClickListener2(McrCancelActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.pay();
  }
}
