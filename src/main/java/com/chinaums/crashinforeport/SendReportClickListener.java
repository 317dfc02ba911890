/*
 * Handles the Send button of the crash dialog: builds an ACTION_SEND intent carrying recipient
 * addresses, a subject made from the app name and the report text from the launching intent,
 * offers it through a chooser, and closes the activity afterwards.
 */
package com.chinaums.crashinforeport;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class SendReportClickListener implements DialogInterface.OnClickListener {

        final SendBugReportUiActivity activity;

        SendReportClickListener(SendBugReportUiActivity activity) {
        	this.activity = activity;
        }

        public final void onClick(DialogInterface dialog, int which) {
        	// The report text comes from the CRASH_REPORT_TEXT extra of the intent that started
        	// the activity; if that extra is absent, the mail body extra is null.
        	Intent intent = activity.getIntent();
            Intent sendIntent = new Intent();

            sendIntent.setAction(android.content.Intent.ACTION_SEND);
            sendIntent.setType("plain/text");
            
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"crashreport@mail.example","developer@mail.example"});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getText(com.chinaums.opensdk.R.string.app_name) + " crashed!");
            sendIntent.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("CRASH_REPORT_TEXT"));
            
            try {
            	Intent chooseIntent = Intent.createChooser(sendIntent, "Send bug report");
            	// The same recipients, subject and text are put on the chooser intent as well as
            	// on the wrapped send intent.
            	chooseIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"crashreport@mail.example","developer@mail.example"});
            	chooseIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getText(com.chinaums.opensdk.R.string.app_name) + " crashed!");
            	chooseIntent.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("CRASH_REPORT_TEXT"));
            	
                activity.startActivity(chooseIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.activity,  
                		activity.getResources().getString(com.lanberix.chinaums.R.string.crash_report_send_error), Toast.LENGTH_LONG).show();
            }

            this.activity.finish();
            activity.finish();
            
        }
}
