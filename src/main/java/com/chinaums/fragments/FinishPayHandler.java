/*
 * Dialog action that finishes the fragment's payment activity; its body matches
 * FinishActivityHandler exactly.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

final class FinishPayHandler implements HandleDialogData {
	final FragmentBoxPay owner;

	FinishPayHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		owner.payActivity.finish();
	}
}
