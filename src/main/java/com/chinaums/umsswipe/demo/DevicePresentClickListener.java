/*
 * Button handler that asks the shared driver isDevicePresent and writes the answer, prefixed with
 * a label, to the activity's output text view.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

final class DevicePresentClickListener implements View.OnClickListener {
  final ApiFunctionActivity activity;

  DevicePresentClickListener(ApiFunctionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    UMSSwipeBasic driver = SwipeApplication.getDriver();
    this.activity.output.setText("isDevicePresent:" + driver.isDevicePresent());
  }
}
