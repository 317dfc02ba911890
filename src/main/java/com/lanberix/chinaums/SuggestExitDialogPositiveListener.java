/*
 * Dismisses the success alert, then finishes the feedback activity when OK is pressed.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

class SuggestExitDialogPositiveListener implements DialogInterface.OnClickListener {
	final SuggestErrorDialogHandler ed;

	SuggestExitDialogPositiveListener(SuggestErrorDialogHandler ed) {
		this.ed = ed;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ed.activity.finish();
	}
}
