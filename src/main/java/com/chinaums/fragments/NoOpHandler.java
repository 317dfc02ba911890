/*
 * Dialog action with an empty body, for dialogs whose button should only close them.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

final class NoOpHandler implements HandleDialogData {
	final FragmentBoxPay owner;

	NoOpHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		// no-op
	}
}
