/*
 * Closes the payment screen after a failed payment. When the payment was started by a third party,
 * it opens the quick-pay dialog with a failure callback; otherwise it returns to the main tab
 * screen. Either way, the payment activity then finishes.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class PayFailureHandler implements HandleDialogData {

	final FragmentBoxPay pay;

	PayFailureHandler(FragmentBoxPay payfragment) {
		pay = payfragment;
	}

	@Override
	public void handle() {
		if (pay.mIsThirdPay) {
			Intent _callBackIntent = new Intent(pay.payActivity,
					ActivityPayDialog.class);
			// The "0002" code and the failure message are packed into the callback info that the
			// quick-pay dialog receives.
			_callBackIntent.putExtra("payCenterCallBackInfo", Common
					.getPayCenterCallbackInfo("0002", "支付失败"));
			// CLEAR_TOP removes any activities above an existing instance of the target, so the
			// user does not land back on the payment screens.
			_callBackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pay.startActivity(_callBackIntent);
			pay.payActivity.finish();
		} else {
			Intent i = new Intent(pay.payActivity, ContentTab.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pay.startActivity(i);
			pay.payActivity.finish();
		}
	}

}
