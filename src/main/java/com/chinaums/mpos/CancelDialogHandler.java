/*
 * Dialog action that ends the owning BoxSwipeActivity through its finishWithCancel path rather
 * than a plain finish.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

final class CancelDialogHandler implements HandleDialogData {
    final BoxSwipeActivity activity;

    CancelDialogHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        this.activity.finishWithCancel();
    }
}
