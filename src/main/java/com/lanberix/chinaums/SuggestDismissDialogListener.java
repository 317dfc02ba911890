/*
 * Cancels the activity's dialog and sets imageCursor back to 0 on each click.
 */
package com.lanberix.chinaums;

import android.view.View;

class SuggestDismissDialogListener implements View.OnClickListener {

	final SuggestActivity activity;

	SuggestDismissDialogListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dialog.cancel();
		activity.imageCursor = 0;
	}
}
