/*
 * Dialog action with an empty handle method, so choosing it starts no further step.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class IdleDialogHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    IdleDialogHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
    }
}
