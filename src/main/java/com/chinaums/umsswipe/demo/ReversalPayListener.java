/*
 * Click handler that forwards the pay button press to the reversal activity's pay method.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 * 支付按钮事件处理
 * 
 */
final class ReversalPayListener implements View.OnClickListener {
	final ICReversalActivity activity;
	ReversalPayListener(ICReversalActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.pay();	
	}

}
