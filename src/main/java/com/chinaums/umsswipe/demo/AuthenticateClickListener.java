/*
 * Button handler that disables the activity's buttons, asks the shared driver to authenticate the
 * device with a fixed value, and shows a waiting message in the output view.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class AuthenticateClickListener implements View.OnClickListener {
  final ApiFunctionActivity activity;

  AuthenticateClickListener(ApiFunctionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    this.activity.setButtons(false);
    SwipeApplication.getDriver().authenticateDevice("0102030405060708");
    this.activity.output.setText("盒子认证中.....");
  }
}
