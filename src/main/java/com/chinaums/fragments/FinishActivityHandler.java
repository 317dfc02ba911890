/*
 * Dialog action that closes the fragment's payment activity, ending the flow without opening
 * another screen.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

final class FinishActivityHandler implements HandleDialogData {
	final FragmentBoxPay owner;

	FinishActivityHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		owner.payActivity.finish();
	}
}
