/*
 * Dialog button handler that dismisses the dialog first and then finishes the ActivityMyBox it was
 * built with, closing the screen.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

class MyBoxCloseListener implements DialogInterface.OnClickListener {
	final ActivityMyBox activity;

	MyBoxCloseListener(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
