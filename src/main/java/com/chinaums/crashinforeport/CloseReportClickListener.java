/*
 * Dialog click handler that finishes the bug report activity on any button.
 */
package com.chinaums.crashinforeport;

import android.content.DialogInterface;

class CloseReportClickListener
        implements DialogInterface.OnClickListener {
    final SendBugReportUiActivity activity;

    CloseReportClickListener(SendBugReportUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores dialog and which, so every click finishes it.
        this.activity.finish();
    }
}
