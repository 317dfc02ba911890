/*
 * Background task started from the welcome screen. It chooses between the guide pages and the main
 * tabs, starts the chosen activity with a fade transition and closes the welcome screen. The
 * choice compares the version stored under guideVersion in the QMFGuide preferences with the
 * current client version. The result is written into the activity's shared showGuide field, which
 * the finally block reads.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import com.welbera.chinaums.common.cons.ConfigInfo;
import android.content.SharedPreferences;

import com.chinaums.guide.GuideActivity;

import de.akquinet.android.androlog.Log;

class GuideLaunchRunnable implements Runnable {
    final WelcomActivity activity;

    GuideLaunchRunnable(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("QMFGuide", 0);
            String s = ConfigInfo.getClientInfo().getClientVersion();
            // Show the guide when the stored guide version differs from the current one
            activity.showGuide = !sharedPreferences.getString("guideVersion", "").equals(s);
            // The half-second pause keeps the welcome screen visible briefly before navigation.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Even on interruption the finally block still runs after this return, so navigation
            // and finish always happen.
            return;
        } finally {
            if (activity.showGuide) {
                Intent intent = new Intent();
                intent.setClass(activity, GuideActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, ContentTab.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
            Log.d("In 00");
            activity.finish();
        }
    }
}
