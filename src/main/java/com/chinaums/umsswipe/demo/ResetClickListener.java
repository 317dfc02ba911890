/*
 * Button handler that resets the card reader through the shared driver, without showing any
 * feedback to the user.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
  final ApiFunctionActivity activity;

  ResetClickListener(ApiFunctionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SwipeApplication.getDriver().resetUMSSwipe();
  }
}
