/*
 * Click handler that forwards the offline book-order button press to the offline consume
 * activity's bookOrder method.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 * 脱机消费下单
 * 
 */
final class OfflineBookOrderListener implements View.OnClickListener {
	final ICConsumeOfflineActivity activity;

	OfflineBookOrderListener(ICConsumeOfflineActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// 下单
		activity.bookOrder();
	}

}
