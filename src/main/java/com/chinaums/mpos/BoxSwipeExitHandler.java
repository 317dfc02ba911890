/*
 * Dialog callback that leaves the swipe screen. It launches ContentTab with the flags shown,
 * confirms the current transaction on the reader driver, and then finishes the swipe activity, in
 * that order.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.HandleDialogData;

final class BoxSwipeExitHandler implements HandleDialogData {
    final BoxSwipeActivity activity;

    BoxSwipeExitHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.util.HandleDialogData
    public final void handle() {
        Intent i = new Intent(this.activity, ContentTab.class);
        i.setFlags(67108864);
        this.activity.startActivity(i);
        this.activity.mDriver.confirmTransaction();
        this.activity.finish();
    }
}
