/*
 * Dialog action that finishes the swipe activity plainly when it was querying card details, and
 * through finishWithCancel otherwise.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class QueryDetailDismissHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    QueryDetailDismissHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        if (activity.isQueryCardDetail) {
            activity.finish();
        } else {
            activity.finishWithCancel();
        }
    }
}
