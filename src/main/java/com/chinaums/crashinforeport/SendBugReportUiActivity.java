package com.chinaums.crashinforeport;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

/**
 * Ui for reporting a stack trace.
 * This activity will instantiate a dialog asking the user if he wants to send a bug report.
 * If the user wants to send the report, it'll send the text included in the intent under the name CRASH_REPORT_TEXT
 * to an email.
 */
public class SendBugReportUiActivity extends Activity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.e("SendBugReportUiActivity","SendBugReportUiActivity onCreate!!!");

        // This dialog can be cancelled. "Send" passes control to SendReportClickListener and "No"
        // finishes the activity. Cancelling with back only closes the dialog, because no cancel
        // listener is set.
        new AlertDialog.Builder(this)
        .setIcon(com.lanberix.chinaums.R.drawable.app_icon)
        .setTitle(com.chinaums.opensdk.R.string.app_name)
        .setMessage("Oops, didn't see that coming...")
        .setPositiveButton("Send", new SendReportClickListener(this))
        .setCancelable(true)
        .setNegativeButton("No", new ActivityFinishListener(this))
        .create()
        .show();
    }
}
