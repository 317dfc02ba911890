/*
 * On each touch it makes the password field focusable and clears its hint. It returns false, so
 * the field's own touch handling still runs.
 */
package com.chinaums.pospassport;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener
{
	final POSPassportTypeSwitchActivity owner;
	SwitchTouchListener(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		owner.passwordEdit.setFocusable(true);
		owner.passwordEdit.setFocusableInTouchMode(true);
		owner.passwordEdit.setHint("");
		return false;
	}
}
