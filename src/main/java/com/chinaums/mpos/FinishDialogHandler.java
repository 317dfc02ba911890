/*
 * Dialog action that closes the owning BoxSwipeActivity with a plain finish; it sets no result
 * itself and skips finishWithCancel.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

final class FinishDialogHandler implements HandleDialogData {
    final BoxSwipeActivity activity;

    FinishDialogHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        this.activity.finish();
    }
}
