/*
 * Dialog button handler that calls the activity's unbindBox and does not dismiss the dialog
 * itself.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

class MyBoxRefreshListener implements DialogInterface.OnClickListener {
	final ActivityMyBox activity;

	MyBoxRefreshListener(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.unbindBox();
	}
}
