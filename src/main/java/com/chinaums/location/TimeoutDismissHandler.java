/*
 * Ends the pending location request with FAILURE when the timeout dialog's confirm button is
 * pressed.
 */
package com.chinaums.location;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * “超时提示”对话框，“确定”按钮的处理
 * 
 */
final class TimeoutDismissHandler implements HandleDialogData {
	final LocationHelper.LocationCallback owner;

	TimeoutDismissHandler(LocationHelper.LocationCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		LocationHelper.notifyResult(LocationInterface.Result.FAILURE);
	}
}
