/*
 * Moves focus to newPinEditText whenever the view this listener is attached to is touched.
 */
package com.chinaums.findpaypwd;

import android.view.MotionEvent;
import android.view.View;

class FirstFieldTouchListener implements View.OnTouchListener {
	final ActivityResetPayPwd activity;

	FirstFieldTouchListener(ActivityResetPayPwd activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.newPinEditText.requestFocus();
		// Returning false leaves the touch unconsumed, so normal handling continues.
		return false;
	}
}
