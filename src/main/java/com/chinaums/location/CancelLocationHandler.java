/*
 * Ends the pending location request with FAILURE when the user answers "no" on the location-failed
 * dialog.
 */
package com.chinaums.location;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * 定位失败对话框，“否”按钮的处理
 * 
 */
final class CancelLocationHandler implements HandleDialogData {
	final LocationHelper.LocationCallback owner;

	CancelLocationHandler(LocationHelper.LocationCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		LocationHelper.notifyResult(LocationInterface.Result.FAILURE);
	}
}
