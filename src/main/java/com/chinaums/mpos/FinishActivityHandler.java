/*
 * Dialog action that simply finishes the BoxSwipeActivity. It sets no result and makes no call to
 * the card driver.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class FinishActivityHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    FinishActivityHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        activity.finish();
    }
}
