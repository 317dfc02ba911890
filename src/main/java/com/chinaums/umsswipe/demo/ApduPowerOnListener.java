/*
 * Click handler that asks the shared swipe driver, cast to its chip-card interface, to power on
 * the inserted IC card.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeICC;

final class ApduPowerOnListener implements android.view.View.OnClickListener {

	final APDUActivity activity;

	ApduPowerOnListener(APDUActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		((UMSSwipeICC) SwipeApplication.getDriver()).powerOnIcc();
	}
}
