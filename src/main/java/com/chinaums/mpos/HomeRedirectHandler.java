/*
 * Dialog action that returns to the ContentTab home screen, clearing activities above it. It then
 * confirms the transaction on the card driver and finishes the swipe activity, in that order.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.HandleDialogData;

class HomeRedirectHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    HomeRedirectHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        Intent intent = new Intent(activity, ContentTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.mDriver.confirmTransaction();
        activity.finish();
    }
}
