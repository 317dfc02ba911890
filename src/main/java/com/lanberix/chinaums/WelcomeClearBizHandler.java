package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class WelcomeClearBizHandler implements HandleDialogData {
    final WelcomActivity activity;

    WelcomeClearBizHandler(WelcomActivity welcomactivity) {
        this.activity = welcomactivity;
    }

    @Override
    public void handle() {
        WelcomActivity.isBillPayLink = true;
        WelcomActivity.bizCode = "";
        activity.finish();
    }
}
