/*
 * Dialog action that runs the fragment's initDriver routine when the user confirms the dialog.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

final class InitDriverHandler implements HandleDialogData {
	final FragmentBoxPay owner;

	InitDriverHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		owner.initDriver();
	}
}
