/*
 * Confirm action of the relogin dialog raised by KeyUpdater. It marks the user as logged out,
 * resets the session id, clears the stored email and SSID preferences, deletes the local user
 * record for that SSID, and opens ActivityLogin with a back-home extra.
 */
package com.welbera.chinaums.common.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.ActivityLogin;

class ReloginClickListener implements DialogInterface.OnClickListener {
    final KeyUpdater owner;

    ReloginClickListener(KeyUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserInfo.HASLOGIN = false;
        UserInfo.SessionID = "                                ";
        // Read before the preference writes below.
        String email = PreferenceStore.getInstance().getEmail(owner.activity);
        String ssid = PreferenceStore.getInstance().getSsid(owner.activity);
        PreferenceStore.getInstance().setEmail(owner.activity, null);
        PreferenceStore.getInstance().setSsid(owner.activity, null);
        String imsi = UserInfo.getImsiStr(owner.activity);
        // When no SSID was stored, it is looked up in the user database by the saved email and the
        // IMSI; a null IMSI is passed as an empty string.
        if (Common.isNullOrEmpty(ssid)) {
            ssid = UserDbHelper.querySsidByEmailAndImsi(owner.activity,
                    email, imsi == null ? "" : imsi);
        }
        // A delete happens only for a non-empty SSID, so a failed lookup leaves the database
        // untouched.
        if (!TextUtils.isEmpty(ssid)) {
            UserDbHelper.deleteUser(owner.activity, ssid);
        }
        Intent intent1 = new Intent(owner.activity, ActivityLogin.class);
        intent1.putExtra("needBackHome", "backHome");
        owner.activity.startActivity(intent1);
    }
}
