/*
 * Dialog action that opens ContentTab with FLAG_ACTIVITY_CLEAR_TOP. If a home instance is already
 * running in the task, it is brought forward and the activities above it are closed. Afterwards it
 * clears the password field and finishes this activity.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.HandleDialogData;

final class ReturnHomeHandler implements HandleDialogData {
	final FragmentBoxPay owner;

	ReturnHomeHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		Intent intent = new Intent(owner.getActivity(),
				ContentTab.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.startActivity(intent);
		owner.clearPasswordEd();
		owner.getActivity().finish();
	}
}
