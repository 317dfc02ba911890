/*
 * Dialog action after a failed payment. For an in-app payment it returns to the ContentTab home
 * screen. When the payment came from a third party, either by the fragment's mIsThirdPay flag or
 * by MposHelper, it opens ActivityPayDialog with callback info built from code 0002 and a failure
 * message. Both paths finish the payment activity.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.chinaums.mpos.MposHelper;
import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class PayFailNavHandler implements HandleDialogData {
	final FragmentBoxPay owner;

	PayFailNavHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		if (!owner.mIsThirdPay && !MposHelper.isThirdPartyCall()) {
			Intent intent = new Intent(owner.payActivity,
					ContentTab.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			owner.startActivity(intent);
			owner.payActivity.finish();
		} else {
			Intent intent = new Intent(owner.payActivity, ActivityPayDialog.class);
			intent.putExtra("payCenterCallBackInfo",
					Common.getPayCenterCallbackInfo("0002", "支付失败"));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			owner.startActivity(intent);
			owner.payActivity.finish();
		}
	}
}
