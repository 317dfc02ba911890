/*
 * Cancels the activity's dialogShowImage on each click.
 */
package com.lanberix.chinaums;

import android.view.View;

class SuggestCancelDialogListener implements View.OnClickListener {
	final SuggestActivity activity;
	SuggestCancelDialogListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogShowImage.cancel();
	}
}
