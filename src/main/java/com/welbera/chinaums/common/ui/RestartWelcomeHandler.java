package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.HandleDialogData;

class RestartWelcomeHandler implements HandleDialogData {
    final BasicActivity activity;

    RestartWelcomeHandler(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        // Reset to 1, as exitApp also does.
        CommonUtil.loadingCounter = 1;
        // The welcome restart is requested before this activity finishes.
        activity.restartWelcome();
        de.akquinet.android.androlog.a.b("Before finish(): 2");
        activity.finish();
    }
}
