/*
 * Reacts to messages posted to the welcome screen. Message 9013 fills the progress bar and records
 * hasPreLoad in prefs. It then either hands WelcomActivity.bizCode to an activity helper or, when
 * the tab host is null, sets isLinkLaunch and schedules GuideLaunchRunnable. Messages 9007 and
 * 9014 show a hint or a dialog and return at once, and 9019 finishes the activity. For other
 * cases, an empty bizCode schedules GuideLaunchRunnable after 500 ms.
 */
package com.lanberix.chinaums;

import android.os.Handler;
import android.os.Message;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import cn.welbera.util.DialogUtil;
import de.akquinet.android.androlog.Log;

class WelcomeMessageHandler extends Handler {
    final WelcomActivity welcomActivity;

    WelcomeMessageHandler(WelcomActivity activity) {
        welcomActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 9013:
                welcomActivity.progressBar.setProgress(100);
                Log.d((new StringBuilder()).append("Const.PRELOAD").append("============>").toString());
                welcomActivity.prefs.put("hasPreLoad", "true");
                // A launch URI containing "#" takes the helper path even when bizCode is empty.
                if (welcomActivity.launchIntent.getDataString() != null && welcomActivity.launchIntent.getDataString().contains("#")) {
                    com.lanberix.chinaums.WelcomActivity.access$6400(welcomActivity, WelcomActivity.bizCode);
                } else if (!Common.isNullOrEmpty(WelcomActivity.bizCode)) {
                    // The helper is called only when ContentTab.tabHost exists; otherwise the
                    // guide runnable is posted instead.
                    if (ContentTab.tabHost != null) {
                        com.lanberix.chinaums.WelcomActivity.access$6400(welcomActivity, WelcomActivity.bizCode);
                    } else {
                        WelcomActivity.isLinkLaunch = true;
                        (new Handler()).postDelayed(new GuideLaunchRunnable(welcomActivity), 500L);
                    }
                }
                break;
            case 9007:
            case 9014:
                // With no bizCode only a hint is shown; with one, a dialog is shown whose button
                // schedules the guide through WelcomeDialogClickListener.
                if (Common.isNullOrEmpty(WelcomActivity.bizCode))
                    Common.showHintDialog(welcomActivity, welcomActivity.getString(0x7f070093), welcomActivity.getString(0x7f070098));
                else
                    DialogUtil.showDialog(welcomActivity, null, welcomActivity.getString(0x7f070093), welcomActivity.getString(0x7f070099), false, new WelcomeDialogClickListener(this));
                // Returns before the trailing bizCode check and the super call, so these messages
                // never schedule the guide here.
                return;
            case 9019:
                welcomActivity.finish();
                break;
        }
        // Reached by 9013, 9019 and unhandled codes; e.g. 9013 with an empty bizCode and no "#" in
        // the URI schedules the guide only here.
        if (Common.isNullOrEmpty(WelcomActivity.bizCode))
            (new Handler()).postDelayed(new GuideLaunchRunnable(welcomActivity), 500L);
        super.handleMessage(message);
    }
}
