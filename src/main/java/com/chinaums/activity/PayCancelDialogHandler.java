/*
 * When handle() runs, it releases the keyboard and clears the second fragment's password field
 * where each exists. It then finishes ActivityPay and sends a statistics event ending in
 * "-PAY_CANCELLED".
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class PayCancelDialogHandler implements HandleDialogData {

	final ActivityPay activity;

	PayCancelDialogHandler(ActivityPay activity) {
		this.activity = activity;
	}

	@Override
	public void handle() {
		// 取消输入的数据
		if (activity.keyboard != null) {
			activity.keyboard.release();
		}
		if (activity.secondFragment != null) {
			activity.secondFragment.clearPasswordEd();
		}

		activity.finish();

		Common.sendDataStatistics(activity,
				Common.bizAppEventIdPrefix, "-PAY_CANCELLED");

	}

}
