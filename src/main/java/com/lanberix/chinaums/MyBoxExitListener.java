/*
 * Dialog button handler that dismisses the dialog and then finishes the ActivityMyBox it holds,
 * ending that screen.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

class MyBoxExitListener implements DialogInterface.OnClickListener {
	final ActivityMyBox activity;

	MyBoxExitListener(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
