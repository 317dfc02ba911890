/*
 * Dialog action that sets the static isBillPayLink flag and closes the welcome activity, leaving
 * bizCode unchanged, unlike WelcomeClearBizHandler.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class WelcomeDismissHandler implements HandleDialogData {
    final WelcomActivity activity;

    WelcomeDismissHandler(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        WelcomActivity.isBillPayLink = true;
        activity.finish();
    }
}
