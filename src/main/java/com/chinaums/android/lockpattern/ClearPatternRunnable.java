/*
 * Runnable that clears the drawn pattern from the activity's pattern view and dismisses the
 * activity's dialog if one is set.
 */
package com.chinaums.android.lockpattern;

class ClearPatternRunnable implements Runnable {
    final LockPatternActivity activity;

    ClearPatternRunnable(LockPatternActivity lockPatternActivity) {
        activity = lockPatternActivity;
    }

    public void run() {
        activity.patternView.resetPattern();
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
