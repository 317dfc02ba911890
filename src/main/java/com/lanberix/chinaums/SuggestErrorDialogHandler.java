/*
 * Handles the feedback submission result. An error shows in a dialog. Success opens an alert whose
 * OK button and whose cancellation both finish the activity, through listeners that reach it via
 * this handler's activity field.
 */
package com.lanberix.chinaums;

import android.app.AlertDialog;

import com.welbera.chinaums.common.callback.IUpdateData;

class SuggestErrorDialogHandler implements IUpdateData {
	final SuggestActivity activity;

	SuggestErrorDialogHandler(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String msg) {
		activity.showDialog(msg);
	}

	@Override
	public void updateUi(Object message) {
		// The alert is built on activity.mContext. Its cancel listener covers dismissals that do
		// not go through the OK button.
		new AlertDialog.Builder(activity.mContext)
				.setTitle(activity.getResources().getString(R.string.commOperateTips))
				.setMessage(
						activity.getResources().getString(R.string.mySuggestCommit))
				.setPositiveButton(
						activity.getResources().getString(R.string.msgOK),
						new SuggestExitDialogPositiveListener(this))
				.setOnCancelListener(new SuggestExitDialogCancelListener(this))
				.create().show();
	}
}
