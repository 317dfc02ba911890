/*
 * Supplies a dialog handler whose handle call does nothing; the payment fragment it stores is
 * never read.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

class NoOpDialogHandler implements HandleDialogData {
	final FragmentBoxPay pay;

	NoOpDialogHandler(FragmentBoxPay payfragment) {
		pay = payfragment;
	}

	@Override
	public void handle() {

	}
}
