/*
 * Handles the cancel button of PayResultHandler's retry-or-cancel dialog; handle() takes no
 * action.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class CancelPayAction implements HandleDialogData {
	final PayResultHandler owner;

	CancelPayAction(PayResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {

	}
}
