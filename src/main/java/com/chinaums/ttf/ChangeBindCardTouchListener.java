/*
 * Makes the change-bind-card screen's passwordInput focusable by touch and clears its hint on each
 * touch.
 */
package com.chinaums.ttf;

import android.view.MotionEvent;
import android.view.View;

class ChangeBindCardTouchListener implements android.view.View.OnTouchListener{

	final ActivityTtfChangeBindCard activity;

	ChangeBindCardTouchListener(ActivityTtfChangeBindCard activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.passwordInput.setFocusable(true);
		activity.passwordInput.setFocusableInTouchMode(true);
		activity.passwordInput.setHint("");
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
