/*
 * Makes the old pay-confirm screen's passwordInput focusable by touch and clears its hint on every
 * touch.
 */
package com.chinaums.ttf;

import android.view.MotionEvent;
import android.view.View;

class PayConfirmOldTouchListener implements android.view.View.OnTouchListener{
	
	final ActivityTtfPayConfirmOld activity;
	
	PayConfirmOldTouchListener(ActivityTtfPayConfirmOld activity){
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
