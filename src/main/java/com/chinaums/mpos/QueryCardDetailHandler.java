/*
 * Dialog action that closes the swipe screen: a plain finish when isQueryCardDetail is set, and
 * the finishWithCancel path otherwise.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

final class QueryCardDetailHandler implements HandleDialogData {
    final BoxSwipeActivity activity;

    QueryCardDetailHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        if (this.activity.isQueryCardDetail) {
            this.activity.finish();
        } else {
            this.activity.finishWithCancel();
        }
    }
}
