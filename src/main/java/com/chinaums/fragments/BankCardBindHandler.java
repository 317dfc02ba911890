/*
 * Dialog action that opens the bank-card binding screen. It passes the device id, the fragment's
 * trackKsn, the identity number and name from the last box-and-card query, and the fragment's
 * bundle, then clears the password field.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.welbera.chinaums.common.ui.BankCardBindActivity;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class BankCardBindHandler implements HandleDialogData {
	final FragmentBoxPay owner;

	BankCardBindHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		Intent intent = new Intent(owner.getActivity(), BankCardBindActivity.class);
		intent.putExtra("deviceId", Common.mDeviceId);
		intent.putExtra("trackKsn", owner.trackKsn);
		// responsequery must already hold a query reply, as QueryBoxDataCallback sets it, or this
		// dereference throws NullPointerException.
		intent.putExtra("idNo", owner.responsequery.IDNo);
		intent.putExtra("name", owner.responsequery.Name);
		intent.putExtra("data", owner.bundle);
		// The result goes to the host activity's onActivityResult under request code BINDCARD_RESULT, not to
		// this fragment.
		owner.getActivity().startActivityForResult(intent, BasicActivity.BINDCARD_RESULT);
		
		owner.clearPasswordEd();
	}
}
