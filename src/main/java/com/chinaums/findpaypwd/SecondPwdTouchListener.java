/*
 * On touch, moves focus to the reset page's confirm-password field and returns false, so the touch
 * is not consumed and the field still handles it.
 */
package com.chinaums.findpaypwd;

import android.view.MotionEvent;
import android.view.View;

/**
 * 第二个密码框触摸事件
 */
final class SecondPwdTouchListener implements android.view.View.OnTouchListener {
    final ActivityResetPayPwd pwdPage;

    SecondPwdTouchListener(ActivityResetPayPwd resetPayPwdPage) {
        pwdPage = resetPayPwdPage;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        pwdPage.confirmPwdEdit.requestFocus();
        return false;
    }
}
