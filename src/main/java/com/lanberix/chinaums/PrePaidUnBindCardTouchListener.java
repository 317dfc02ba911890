/*
 * Each touch on the watched view makes passwordInput focusable, including in touch mode, and
 * clears its hint. Returning false leaves the event to the view's own handling.
 */
package com.lanberix.chinaums;

import android.view.MotionEvent;
import android.view.View;

class PrePaidUnBindCardTouchListener implements View.OnTouchListener {

  final PrePaidUnBindCardActivity activity;

  PrePaidUnBindCardTouchListener(PrePaidUnBindCardActivity activity) {
    this.activity=activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.passwordInput.setFocusable(true);
    activity.passwordInput.setFocusableInTouchMode(true);
    activity.passwordInput.setHint("");
    return false;
  }
}
