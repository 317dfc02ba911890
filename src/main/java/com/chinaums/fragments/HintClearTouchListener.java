/*
 * On touch, this makes the password input focusable, including in touch mode, and removes its
 * hint.
 */
package com.chinaums.fragments;

import android.view.MotionEvent;
import android.view.View;

final class HintClearTouchListener implements View.OnTouchListener {
	final AccountPayFragment fragment;

	HintClearTouchListener(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		fragment.passwordInput.setFocusable(true);
		fragment.passwordInput.setFocusableInTouchMode(true);
		fragment.passwordInput.setHint("");
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
