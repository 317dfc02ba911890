package com.chinaums.umsswipe.demo;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICC;

import android.view.View;

/**
 * Removes the AID typed in the APDU field.
 */
final class RemoveAidListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	RemoveAidListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.isUpdateAID = false;
		((UMSSwipeICC) SwipeApplication.getDriver()).updateAID(UMSSwipeBasic.Operation.REMOVE,
				activity.edAPDU.getText().toString().trim());
	}
}
