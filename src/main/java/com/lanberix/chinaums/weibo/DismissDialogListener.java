/*
 * Closes the dialog it is attached to on any button click, whichever button id is passed.
 */
package com.lanberix.chinaums.weibo;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ShareManager shareManager;

	DismissDialogListener(ShareManager shareManager) {
		this.shareManager = shareManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
