/*
 * Dialog action that resets the swipe flag and card field, then requests a fresh timestamp to
 * start card reading again.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

final class SwipeRestartHandler implements HandleDialogData {
	final FragmentBoxPay owner;
	
	SwipeRestartHandler(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		owner.isSwiped = false;
		owner.cardEt.setText("");
		owner.cardEt.setHint("正在识别设备");
		owner.getTimeStampSwipeCard();
		owner.clearPasswordEd();
	}
}
