/*
 * Hides the confirm and cancel buttons when the select screen's popup closes;
 * SelectAnimationHandler shows them again on the last animation frame.
 */
package com.welbera.chinaums.user;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {

	final ActivitySecondPaySelect activity;

	PopupDismissListener2(ActivitySecondPaySelect activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		
		activity.popupConfirmButton.setVisibility(View.GONE);
		activity.popupCancelButton.setVisibility(View.GONE);

	}
}
