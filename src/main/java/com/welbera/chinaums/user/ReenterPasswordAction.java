/*
 * Re-enter action for the "499_5001" hint dialog; handle() calls submitTransfer on the owning
 * activity.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class ReenterPasswordAction implements HandleDialogData {

	final PayResultHandler owner;

	ReenterPasswordAction(PayResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		owner.activity.submitTransfer();
	}
}
