/*
 * Shows frames of the select popup's animation: messages 0 to 4 set a different drawable on
 * popupImage, and the last frame also reveals the confirm and cancel buttons.
 */
package com.welbera.chinaums.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.lanberix.chinaums.R;

class SelectAnimationHandler extends Handler {
	final ActivitySecondPaySelect activity;

	SelectAnimationHandler(ActivitySecondPaySelect activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.popupImage.setBackgroundResource(R.drawable.aicon);
		} else if (msg.what == 1) {
			activity.popupImage.setBackgroundResource(R.drawable.aicon3);
		} else if (msg.what == 2) {
			activity.popupImage.setBackgroundResource(R.drawable.aicon5);
		} else if (msg.what == 3) {
			activity.popupImage.setBackgroundResource(R.drawable.aicon7);
		} else if (msg.what == 4) {
			activity.popupImage.setBackgroundResource(R.drawable.aicon9);
			activity.popupConfirmButton.setVisibility(View.VISIBLE);
			activity.popupCancelButton.setVisibility(View.VISIBLE);
			// Clearing animating marks the sequence finished; SelectAnimationTask sends message 4
			// last.
			activity.animating = false;
		}
	}
}
