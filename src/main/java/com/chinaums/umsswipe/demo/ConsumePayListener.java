/*
 * Click handler that forwards the pay button press to the consume activity's pay method.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 * 消费支付按钮事件处理
 * 
 */
final class ConsumePayListener implements View.OnClickListener {
	final ICConsumeActivity activity;
	ConsumePayListener(ICConsumeActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.pay();	
	}

}
