/*
 * Retry button of the failed-login dialog: through the LoginResultHandler it holds, it clears the
 * activity's code box and requests a new verification code.
 */
package com.welbera.chinaums.user;

import android.content.DialogInterface;

class LoginRetryDialogListener implements DialogInterface.OnClickListener{
    final LoginResultHandler handler;

    LoginRetryDialogListener(LoginResultHandler loginResultHandler) {
        handler = loginResultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 刷新验证码
        handler.activity.editExtraCode.setText("");
        handler.activity.getVerificationCode();
    }
}
