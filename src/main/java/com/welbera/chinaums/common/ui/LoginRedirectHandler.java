/*
 * Confirm action of the session-timeout prompt from handleErrors. It frees the shared
 * Common.isAlertDialogShowing guard, so a later timeout can prompt again. It then opens the login
 * screen with "from" set to TIMEOUT_LOGIN and clears the screens above it.
 */
package com.welbera.chinaums.common.ui;

import android.app.Activity;
import android.content.Intent;
import com.welbera.chinaums.common.util.Common;

import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.ActivityLogin;

class LoginRedirectHandler implements HandleDialogData {
    final BasicActivity activity;

    LoginRedirectHandler(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        Common.isAlertDialogShowing.set(false);
        Intent intent = new Intent((Activity) activity.mContext,
                ActivityLogin.class);
        intent.putExtra("from",
                BasicActivity.TIMEOUT_LOGIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
