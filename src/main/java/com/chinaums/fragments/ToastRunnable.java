/*
 * Shows a short toast with the stored message on the fragment's activity each time it runs.
 */
package com.chinaums.fragments;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final FragmentBoxPay owner;
	final CharSequence message;

	ToastRunnable(FragmentBoxPay owner, CharSequence message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
