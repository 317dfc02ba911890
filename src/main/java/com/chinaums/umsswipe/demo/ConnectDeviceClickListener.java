/*
 * Click handler that forwards each tap to ICTransactionOfflineActivity.connectDevice on the
 * activity given at construction.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class ConnectDeviceClickListener implements View.OnClickListener {
  final ICTransactionOfflineActivity activity;

  ConnectDeviceClickListener(ICTransactionOfflineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.connectDevice();
  }
}
