package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class WelcomeResetExitHandler implements HandleDialogData {
    final WelcomActivity activity;

    WelcomeResetExitHandler(WelcomActivity welcomactivity) {
        this.activity = welcomactivity;
    }

    @Override
    public void handle() {
        WelcomActivity.isLocked = false;
        WelcomActivity.isBillPayLink = true;
        WelcomActivity.bizCode = "";
        activity.finish();
    }
}
