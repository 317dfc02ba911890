/*
 * Handles the cancel button of PayResultHandler's re-enter dialog shown after a failed payment;
 * handle() takes no action.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class PayResultCancelAction implements HandleDialogData {
	final PayResultHandler owner;

	PayResultCancelAction(PayResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
	}

}
