/*
 * Dialog button handler that logs the user out from a ReportUpdate's activity: it blanks the
 * session, finds the saved SSID, falling back to a database lookup by email and IMSI, passes it to
 * DatabaseUtil.deleteBySsid, clears the saved email and SSID, and opens the login screen with the
 * back-home flag.
 */
package com.welbera.chinaums.common.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.ActivityLogin;

class ClearSessionClickListener implements DialogInterface.OnClickListener {

    final ReportUpdate reportUpdate;

    ClearSessionClickListener(ReportUpdate reportUpdate){
        this.reportUpdate = reportUpdate ;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        UserInfo.HASLOGIN = false;
        UserInfo.SessionID = "                                ";
        String ssid = PreferenceCenter.getInstance().loadSSID(reportUpdate.activity);
        String currentImsi = UserInfo.getImsiStr(reportUpdate.activity);
        if (Common.isNullOrEmpty(ssid)) {
            ssid = DatabaseUtil.querySsidByEmail(reportUpdate.activity,
                    PreferenceCenter.getInstance().loadUserEmail(reportUpdate.activity),
                    currentImsi == null ? "" : currentImsi);
        }
        // Deletion is skipped when neither source yields an SSID, but the saved preferences are
        // still cleared.
        if (!TextUtils.isEmpty(ssid)) {
            DatabaseUtil.deleteBySsid(reportUpdate.activity, ssid);
        }
        PreferenceCenter.getInstance().saveUserEmail(reportUpdate.activity, null);
        PreferenceCenter.getInstance().saveSSID(reportUpdate.activity, null);

        Intent intent = new Intent(reportUpdate.activity,
                ActivityLogin.class);
        intent.putExtra("needBackHome", "backHome");
        reportUpdate.activity.startActivity(intent);
    }
}
