/*
 * Click handler that forwards the pay button press to the electric balance inquiry activity's pay
 * method.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 * 支付按钮事件处理
 * 
 */
final class ElectricPayListener implements View.OnClickListener {
	final ICElectricBalanceInqueryActivity activity;
	ElectricPayListener(ICElectricBalanceInqueryActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.pay();	
	}

}
