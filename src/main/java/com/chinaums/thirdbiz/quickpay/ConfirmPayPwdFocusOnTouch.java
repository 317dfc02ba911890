/*
 * Touch listener that moves focus to ActivitySetPayPwd's confirmation box. It returns false so the
 * view's own touch handling still runs.
 */
package com.chinaums.thirdbiz.quickpay;

import android.view.MotionEvent;
import android.view.View;

class ConfirmPayPwdFocusOnTouch implements View.OnTouchListener {
    final ActivitySetPayPwd activity;

    ConfirmPayPwdFocusOnTouch(ActivitySetPayPwd activitySetPayPwd) {
        activity = activitySetPayPwd;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.confirmPwdEdit.requestFocus();
        return false;
    }
}
