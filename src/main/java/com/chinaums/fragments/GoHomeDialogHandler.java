/*
 * A dialog action that returns to the ContentTab screen, wipes the entered passwords and closes
 * the hosting activity.
 */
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
		// With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing ContentTab
		// are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivity(intent);
		// clearPasswords runs before finish(), while the fragment is still attached to its
		// activity.
		fragment.clearPasswords();
		fragment.getActivity().finish();
	}
}
