/*
 * Dialog action that cancels the swipe transaction by calling finishWithCancel on the
 * BoxSwipeActivity it was built with.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class CancelTransactionAltHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    CancelTransactionAltHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        activity.finishWithCancel();
    }
}
