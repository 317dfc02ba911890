/*
 * Dialog action that opens the same BIZ-NATIONAL-BUY-EPOS business app through ComBizAppManager as
 * SkipToBuyEposHandler does.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.util.HandleDialogData;

final class SkipToEposHandler implements HandleDialogData {
	final FragmentBoxPay owner;

	SkipToEposHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		ComBizAppManager.skipToBizApp(owner.payActivity, "BIZ-NATIONAL-BUY-EPOS");
	}
}
