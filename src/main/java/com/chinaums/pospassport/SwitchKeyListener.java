/*
 * Pressing Back in this dialog closes it and reopens payDialog, and the key is consumed. Any other
 * key is left for default handling.
 */
package com.chinaums.pospassport;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SwitchKeyListener implements DialogInterface.OnKeyListener
{
	final POSPassportTypeSwitchActivity owner;
	SwitchKeyListener(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			dialog.dismiss();
			owner.payDialog.show();
			return true;
		}
		return false;
	}
}
