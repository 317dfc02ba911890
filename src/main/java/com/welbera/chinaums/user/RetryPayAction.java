/*
 * Retry action for PayResultHandler's general error dialog; handle() resubmits by calling the
 * activity's submitTransfer.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class RetryPayAction implements HandleDialogData {
	final PayResultHandler owner;

	RetryPayAction(PayResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		owner.activity.submitTransfer();
	}

}
