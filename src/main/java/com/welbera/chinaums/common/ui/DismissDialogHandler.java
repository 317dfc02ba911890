/*
 * Dialog callback that only clears the activity's isShowDialog flag when the dialog's action runs;
 * it changes nothing else.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.util.HandleDialogData;

class DismissDialogHandler implements HandleDialogData {
    final BasicActivity activity;

    DismissDialogHandler(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        activity.isShowDialog = false;
    }
}
