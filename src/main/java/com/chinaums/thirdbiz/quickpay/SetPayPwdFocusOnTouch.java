/*
 * Touch listener that moves focus to ActivitySetPayPwd's first password box. It returns false so
 * the view's own touch handling still runs.
 */
package com.chinaums.thirdbiz.quickpay;

import android.view.MotionEvent;
import android.view.View;

class SetPayPwdFocusOnTouch implements View.OnTouchListener {
    final ActivitySetPayPwd activity;

    SetPayPwdFocusOnTouch(ActivitySetPayPwd activitySetPayPwd) {
        activity = activitySetPayPwd;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.payPwdEdit.requestFocus();
        return false;
    }
}
