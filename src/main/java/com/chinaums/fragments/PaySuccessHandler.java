/*
 * Closes the payment screen after a successful payment. A third-party payment opens the quick-pay
 * dialog with a success callback; any other payment returns to the main tab screen. The payment
 * activity finishes in both branches.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class PaySuccessHandler implements HandleDialogData {
	final FragmentBoxPay pay;

	PaySuccessHandler(FragmentBoxPay payfragment) {
		pay = payfragment;
	}

	@Override
	public void handle() {

		if (pay.mIsThirdPay) {
			Intent _callBackIntent = new Intent(pay.payActivity,
					ActivityPayDialog.class);
			// The "0000" code and the success message form the callback info passed to the
			// quick-pay dialog.
			_callBackIntent.putExtra("payCenterCallBackInfo",
					Common.getPayCenterCallbackInfo("0000", "支付成功"));
			_callBackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pay.startActivity(_callBackIntent);
			pay.payActivity.finish();
		} else {
			// A payment made inside the app goes back to the tab screen and clears the activities
			// stacked above it.
			Intent i = new Intent(pay.payActivity, ContentTab.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pay.startActivity(i);
			pay.payActivity.finish();

		}
	}
}
