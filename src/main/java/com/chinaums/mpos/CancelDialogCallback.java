/*
 * Closes the electric voucher screen when the user cancels the dialog.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class CancelDialogCallback implements HandleDialogData {
	final ElectricVoucherUpdateCallback owner;

	CancelDialogCallback(ElectricVoucherUpdateCallback owner) {
		this.owner = owner;
	}

	public void handle() {
		this.owner.activity.finish();
	}
}
