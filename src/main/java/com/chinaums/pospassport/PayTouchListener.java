/*
 * On each touch it makes the password field focusable and clears its hint.
 */
package com.chinaums.pospassport;

import android.view.MotionEvent;
import android.view.View;

class PayTouchListener implements View.OnTouchListener
{
	final POSPassportPayActivity owner;
	PayTouchListener(POSPassportPayActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		owner.passwordInput.setFocusable(true);
		owner.passwordInput.setFocusableInTouchMode(true);
		owner.passwordInput.setHint("");
		// Returning false leaves the touch unconsumed, so the field's own handling still runs.
		return false;
	}
}
