/*
 * Moves focus to confirmPinEditText whenever the view this listener is attached to is touched.
 */
package com.chinaums.findpaypwd;

import android.view.MotionEvent;
import android.view.View;

class SecondFieldTouchListener implements View.OnTouchListener {
	final ActivityResetPayPwd activity;

	SecondFieldTouchListener(ActivityResetPayPwd activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.confirmPinEditText.requestFocus();
		// Returning false leaves the touch unconsumed, so normal handling continues.
		return false;
	}
}
