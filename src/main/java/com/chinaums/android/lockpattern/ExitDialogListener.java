/*
 * Dialog button listener that ends the owning LockPatternActivity through finishWithResult with
 * result code 3001, whichever button was pressed.
 */
package com.chinaums.android.lockpattern;

import android.content.DialogInterface;

/**
 * Finishes the activity with the exit result code.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    final LockPatternActivity activity;

    ExitDialogListener(LockPatternActivity lockPatternActivity) {
        activity = lockPatternActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        LockPatternActivity.finishWithResult(activity, 3001);
    }

}
