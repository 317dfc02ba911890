/*
 * Click handler that forwards the book-order button press to the consume activity's bookOrder
 * method.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 * 预约下单按钮事件处理
 * 
 */
final class ConsumeBookOrderListener implements View.OnClickListener {
	final ICConsumeActivity activity;

	ConsumeBookOrderListener(ICConsumeActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// 下单
		activity.bookOrder();
	}

}
