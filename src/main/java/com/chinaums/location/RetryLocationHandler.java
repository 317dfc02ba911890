/*
 * Handles "yes" on the location-failed dialog by showing loading and starting a fresh locator with
 * the owner's context; the listener stays pending for the new attempt.
 */
package com.chinaums.location;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * 定位失败对话框，“是”按钮的处理
 * 
 */
final class RetryLocationHandler implements HandleDialogData {
	final LocationHelper.LocationCallback owner;
	
	RetryLocationHandler(LocationHelper.LocationCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		Common.showLoading(owner.context, owner.context.getString(R.string.loading));
		LocationHelper.createLocator(owner.context).startLocation();
	}
}
