/*
 * Dialog action for a bind reply whose result flag is false; confirming it presses back on the
 * owning fragment's activity.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

final class BindResultBackHandler implements HandleDialogData {
	final CardBindDataCallback parent;

	BindResultBackHandler(CardBindDataCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void handle() {
		parent.owner.getActivity().onBackPressed();
	}
}
