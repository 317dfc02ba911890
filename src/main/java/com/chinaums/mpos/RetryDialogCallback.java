/*
 * Runs the voucher query again with the same transaction amount when the user chooses to retry
 * after a failed update.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class RetryDialogCallback implements HandleDialogData {
	final ElectricVoucherUpdateCallback owner;

	RetryDialogCallback(ElectricVoucherUpdateCallback owner) {
		this.owner = owner;
	}

	public void handle() {
		this.owner.activity
				.queryVoucher(this.owner.activity.transactionInfo.amount);
	}
}
