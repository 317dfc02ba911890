/*
 * Dialog action for a card-bind request that returned an error; confirming it presses back on the
 * fragment's activity.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

final class BindErrorBackHandler implements HandleDialogData {
	final CardBindDataCallback parent;

	BindErrorBackHandler(CardBindDataCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void handle() {
		parent.owner.getActivity().onBackPressed();
	}
}
