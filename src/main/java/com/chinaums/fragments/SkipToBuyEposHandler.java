/*
 * Dialog action that hands the payment activity to ComBizAppManager to open the business app keyed
 * BIZ-NATIONAL-BUY-EPOS.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.util.HandleDialogData;

final class SkipToBuyEposHandler implements HandleDialogData {
	final FragmentBoxPay owner;

	SkipToBuyEposHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		ComBizAppManager.skipToBizApp(owner.payActivity, "BIZ-NATIONAL-BUY-EPOS");
	}
}
