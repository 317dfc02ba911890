/*
 * Click handler that casts the shared driver to UMSSwipeICC, tells it to confirm the transaction,
 * and then shows a long toast on the reversal activity.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeICC;

/**
 * 交易结果确认
 * 
 */
final class ReversalConfirmListener implements View.OnClickListener {

	final ICReversalActivity activity;
	ReversalConfirmListener(ICReversalActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		((UMSSwipeICC) SwipeApplication.getDriver()).confirmTransaction();
		Toast.makeText(activity, "确认交易结束~",Toast.LENGTH_LONG).show();
	}

}
