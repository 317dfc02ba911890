/*
 * Maps the checkbox state to notifyStatus on ActivityTtfManager, "1" when checked and "0" when
 * unchecked. In both branches the field is set before requestSetNotifyState is called.
 */
package com.chinaums.ttf;

import android.widget.CompoundButton;

final class NotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityTtfManager activity;

    NotifyCheckedListener(ActivityTtfManager activityTtfManager) {
        this.activity = activityTtfManager;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.notifyStatus = "1";
            ActivityTtfManager.requestSetNotifyState(this.activity);
            return;
        }
        this.activity.notifyStatus = "0";
        ActivityTtfManager.requestSetNotifyState(this.activity);
    }
}
