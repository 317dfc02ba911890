/*
 * Dialog button listener whose onClick ignores both the dialog and the button index, so pressing
 * it changes nothing in the activity.
 */
package com.chinaums.android.lockpattern;

import android.content.DialogInterface;

/**
 * Does nothing on click.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {

    final LockPatternActivity activity;

    DialogDismissListener(LockPatternActivity lockPatternActivity) {
        activity = lockPatternActivity;
    }

    public void onClick(DialogInterface dialog, int which) {

    }

}
