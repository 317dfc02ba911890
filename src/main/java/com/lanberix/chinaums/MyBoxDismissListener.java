/*
 * Dialog button handler that only dismisses the dialog, so the ActivityMyBox screen stays open.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

class MyBoxDismissListener implements DialogInterface.OnClickListener {
	final ActivityMyBox activity;

	MyBoxDismissListener(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
