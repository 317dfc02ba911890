/*
 * On every touch, makes the password field focusable, including in touch mode, and clears its
 * hint.
 */
package com.chinaums.pospassport;

import android.view.MotionEvent;
import android.view.View;

class UnbindFocusTouchListener implements View.OnTouchListener {
    final POSPassportUnBindActivity activity;

    UnbindFocusTouchListener(POSPassportUnBindActivity unbindActivity) {
        activity = unbindActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.passwordEdit.setFocusable(true);
        activity.passwordEdit.setFocusableInTouchMode(true);
        activity.passwordEdit.setHint("");
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
