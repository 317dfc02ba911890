/*
 * On click, starts BoxSwipeActivity for ActivityPay. It re-reads IS_EPOS_BUY and isPayCenter from
 * the launching intent into the activity and packs the order into a TransactionInfo. It sends both
 * flags, orderId and extras with it; the result comes back under request code 8.
 */
package com.chinaums.activity;

import android.content.Intent;
import android.view.View;

import com.chinaums.mpos.BoxSwipeActivity;
import com.chinaums.mpos.TransactionInfo;

class PayBoxSwipeClickListener implements View.OnClickListener {

	final ActivityPay activity;

	PayBoxSwipeClickListener(ActivityPay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isEposBuy = activity.getIntent().getBooleanExtra("IS_EPOS_BUY",
				false);

		activity.isPayCenter = activity.getIntent().getBooleanExtra("isPayCenter",
				false);

		Intent intent = new Intent(activity, BoxSwipeActivity.class);

		TransactionInfo info = new TransactionInfo();

		info.orderId = activity.orderId;
		// 总金额
		info.amount = activity.amountInt;

		info.referenceNumber = activity.referenceNumber;
		info.authCode = activity.authCode;

		info.offlineMode = activity.offlineMode;

		info.skipPin = activity.skipPin;

		info.switchDisabled = true;

		// transType is fixed to 1 and switchDisabled to true on every launch, while the other
		// fields are copied from the activity.
		info.transType = 1;
		intent.putExtra("TransactionInfo", info);

		// 将电子商务消费的标识传入mpos
		intent.putExtra("IS_EPOS_BUY", activity.isEposBuy);

		// 将标识传入mpos
		intent.putExtra("isPayCenter", activity.isPayCenter);

		intent.putExtra("orderId", activity.orderId);
		intent.putExtra("data", activity.extras);

		activity.startActivityForResult(intent, 8);
	}

}
