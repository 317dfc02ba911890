package com.welbera.chinaums.common.permission;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.ActivityLogin;

/**
 * Whether the user may open a business app: only when logged in. Otherwise the login screen is
 * started for result 4000.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean check(Activity activity) {
        if (UserInfo.getLoginStatus()) {
            return true;
        }
        activity.startActivityForResult(new Intent(activity, ActivityLogin.class), ActivityLogin.REQUEST_CODE);
        return false;
    }
}
