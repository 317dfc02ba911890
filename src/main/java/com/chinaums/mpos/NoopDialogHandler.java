/*
 * Dialog action whose handle method is empty. Choosing it runs no code in the activity.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class NoopDialogHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    NoopDialogHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
    }
}
