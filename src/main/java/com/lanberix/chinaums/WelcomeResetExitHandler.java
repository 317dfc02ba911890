/*
 * Dialog action that resets three static welcome fields before exiting: isLocked becomes false,
 * isBillPayLink true and bizCode empty. It then closes the welcome activity.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class WelcomeResetExitHandler implements HandleDialogData {
    final WelcomActivity activity;

    WelcomeResetExitHandler(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        WelcomActivity.isLocked = false;
        WelcomActivity.isBillPayLink = true;
        WelcomActivity.bizCode = "";
        activity.finish();
    }
}
