/*
 * Dialog button listener that closes the owning bug-report activity, whichever dialog or button
 * triggered it.
 */
package com.chinaums.crashinforeport;

import android.content.DialogInterface;

final class ActivityFinishListener implements DialogInterface.OnClickListener {

    final SendBugReportUiActivity activity;

    ActivityFinishListener(SendBugReportUiActivity activity) {
	this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int which) {
	this.activity.finish();
    }
}
