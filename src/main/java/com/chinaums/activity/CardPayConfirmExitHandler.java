/*
 * Dialog action that leaves the confirm screen for ContentTab, then resets the screen's views and
 * finishes it.
 */
package com.chinaums.activity;

import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.HandleDialogData;

class CardPayConfirmExitHandler implements HandleDialogData {
    final ActivityCardPayConfirm activity;

    CardPayConfirmExitHandler(ActivityCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        // 跳转前清空栈内所有activity
        Intent i =
                new Intent(activity,
                        ContentTab.class);
        // CLEAR_TOP makes Android close the activities above an existing ContentTab in the task
        // rather than stacking a new one over this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.initViews();
        activity.finish();
    }
}
