/*
 * Closes the activity when the dialog's action is chosen; this handler sets no result.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class RepayWaringExitHandler implements HandleDialogData {
    final ActivityRepayWaring self;

    RepayWaringExitHandler(ActivityRepayWaring activity) {
        self = activity;
    }

    @Override
    public void handle() {
        self.finish();
    }
}
