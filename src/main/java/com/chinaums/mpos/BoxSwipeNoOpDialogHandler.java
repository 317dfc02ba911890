/*
 * Dialog callback with an empty handle(), so choosing its button changes nothing in the held
 * BoxSwipeActivity.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

final class BoxSwipeNoOpDialogHandler implements HandleDialogData {
    final BoxSwipeActivity activity;

    BoxSwipeNoOpDialogHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.util.HandleDialogData
    public final void handle() {
    }
}
