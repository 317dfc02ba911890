/*
 * Moves focus to payPwdView on every touch event it sees, returning false so the touched view
 * still handles the event itself.
 */
package com.lanberix.chinaums;

import android.view.MotionEvent;
import android.view.View;

class VATransferConfirmTouchListener implements View.OnTouchListener
{
  final ActivityVATransferConfirm activity;

  VATransferConfirmTouchListener(ActivityVATransferConfirm A){
    activity = A;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    activity.payPwdView.requestFocus();

    return false;
  }
}
