/*
 * Finishes the feedback activity when the success alert is cancelled instead of confirmed.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

class SuggestExitDialogCancelListener implements DialogInterface.OnCancelListener {
	final SuggestErrorDialogHandler ed;

	SuggestExitDialogCancelListener(SuggestErrorDialogHandler ed) {
		this.ed = ed;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		ed.activity.finish();
	}
}
