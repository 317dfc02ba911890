package com.chinaums.umsswipe.demo;

import com.chinaums.umsswipe.api.UMSSwipeICC;

import android.view.View;

/**
 * Powers on the IC card; the result arrives through onReturnPowerOnIccResult.
 */
final class PowerOnIccListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	PowerOnIccListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		((UMSSwipeICC) SwipeApplication.getDriver()).powerOnIcc();
	}
}
