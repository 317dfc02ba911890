/*
 * Click handler that forwards the offline pay button press to the offline consume activity's pay
 * method.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 * 脱机支付
 *
 */
final class OfflinePayListener implements View.OnClickListener {
	final ICConsumeOfflineActivity activity;

	OfflinePayListener(ICConsumeOfflineActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.pay();
	}

}
