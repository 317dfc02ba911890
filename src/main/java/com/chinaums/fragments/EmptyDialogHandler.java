/*
 * A dialog action whose handle() does nothing, so a dialog given it runs no follow-up step.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

final class EmptyDialogHandler implements HandleDialogData {
	final AccountPayFragment fragment;

	EmptyDialogHandler(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handle() {
	}
}
