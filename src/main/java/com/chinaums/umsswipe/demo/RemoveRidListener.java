package com.chinaums.umsswipe.demo;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICC;

import android.view.View;

/**
 * Removes the RID record typed in the APDU field.
 */
final class RemoveRidListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	RemoveRidListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.isUpdateRID = false;
		((UMSSwipeICC) SwipeApplication.getDriver()).updateRID(UMSSwipeBasic.Operation.REMOVE,
				activity.edAPDU.getText().toString().trim());
	}
}
