package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 * Asks the reader for a PIN; the result arrives through onReturnPINResult.
 */
final class GetPinListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	GetPinListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SwipeApplication.getDriver().requestPIN();
	}
}
