/*
 * Moves focus to the pay dialog's password input on any touch of the view this listener is set on.
 * It returns false, so the touch is not consumed and the view still handles it.
 */
package com.chinaums.thirdbiz.quickpay;

import android.view.MotionEvent;
import android.view.View;

final class PayDialogTouchListener implements View.OnTouchListener {

    final ActivityPayDialog payDialog;

    PayDialogTouchListener(ActivityPayDialog dialog) {
        this.payDialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        payDialog.passwordInput.requestFocus();
        return false;
    }

}
