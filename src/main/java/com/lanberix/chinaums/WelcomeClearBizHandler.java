/*
 * Dialog action that sets the static isBillPayLink flag, resets bizCode to an empty string and
 * closes the welcome activity.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class WelcomeClearBizHandler implements HandleDialogData {
    final WelcomActivity activity;

    WelcomeClearBizHandler(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        WelcomActivity.isBillPayLink = true;
        WelcomActivity.bizCode = "";
        activity.finish();
    }
}
