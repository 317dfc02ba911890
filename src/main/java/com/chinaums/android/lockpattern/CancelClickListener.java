/*
 * Click listener that finishes the given LockPatternActivity when its view is tapped, setting no
 * result itself.
 */
package com.chinaums.android.lockpattern;

import android.view.View;

/**
 * Closes the activity.
 */
class CancelClickListener implements View.OnClickListener {

    final LockPatternActivity activity;

    CancelClickListener(LockPatternActivity lockPatternActivity) {
        activity = lockPatternActivity;
    }

    @Override
    public void onClick(final View v) {

        activity.finish();
    }

}
