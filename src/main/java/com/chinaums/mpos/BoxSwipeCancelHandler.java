/*
 * Dialog callback that, when its button is chosen, ends the swipe screen through the held
 * BoxSwipeActivity's finishWithCancel path.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

final class BoxSwipeCancelHandler implements HandleDialogData {
    final BoxSwipeActivity activity;

    BoxSwipeCancelHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.util.HandleDialogData
    public final void handle() {
        this.activity.finishWithCancel();
    }
}
