package com.renritec.common;

import android.content.DialogInterface;

/** OK on the session-timeout dialog: the screen closes (the app signs in again). */
class SessionExpiredListener implements DialogInterface.OnClickListener {

	final BasicActivity activity;

	SessionExpiredListener(BasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
