package com.chinaums.fragments;

import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.HandleDialogData;

final class GoHomeDialogHandler implements HandleDialogData {
	final AccountPayFragment fragment;

	GoHomeDialogHandler(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handle() {
		Intent intent = new Intent(fragment.getActivity(), ContentTab.class);
		// 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing ContentTab
		// are closed.
		intent.setFlags(67108864);
		fragment.startActivity(intent);
		// Passwords are cleared before this activity finishes.
		fragment.clearPasswords();
		fragment.getActivity().finish();
	}
}
