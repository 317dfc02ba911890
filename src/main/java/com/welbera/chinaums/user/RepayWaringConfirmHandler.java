/*
 * Calls the activity's submitChanges when the dialog's action is chosen.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class RepayWaringConfirmHandler implements HandleDialogData {
    final ActivityRepayWaring self;

    RepayWaringConfirmHandler(ActivityRepayWaring activity) {
        self = activity;
    }

    @Override
    public void handle() {
        self.submitChanges();
    }
}
