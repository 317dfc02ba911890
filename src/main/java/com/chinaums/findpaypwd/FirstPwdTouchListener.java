/*
 * On touch, moves focus to the reset page's new-password field and returns false, so the touch is
 * not consumed and the field still handles it.
 */
package com.chinaums.findpaypwd;

import android.view.MotionEvent;
import android.view.View;

/**
 * 第一个密码框触摸事件
 */
final class FirstPwdTouchListener implements android.view.View.OnTouchListener {
    final ActivityResetPayPwd pwdPage;

    FirstPwdTouchListener(ActivityResetPayPwd resetPayPwdPage) {
        pwdPage = resetPayPwdPage;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        pwdPage.newPwdEdit.requestFocus();
        return false;
    }
}
