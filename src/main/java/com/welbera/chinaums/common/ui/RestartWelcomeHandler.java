/*
 * Dialog callback that resets Common.appState, asks the activity to restart the welcome screen,
 * and then finishes the current activity. The restart is therefore requested before this screen
 * closes.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class RestartWelcomeHandler implements HandleDialogData {
    final BasicActivity activity;

    RestartWelcomeHandler(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        // Reset to 1, as MyApplication.exit also does.
        Common.appState = 1;
        activity.restartWelcome();
        de.akquinet.android.androlog.Log.d("Before finish(): 2");
        activity.finish();
    }
}
