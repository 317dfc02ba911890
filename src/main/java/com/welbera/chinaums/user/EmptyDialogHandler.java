/*
 * Dialog callback for the order screen whose handle method has an empty body, so confirming the
 * dialog takes no further action.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class EmptyDialogHandler implements HandleDialogData {
	EmptyDialogHandler(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;


	@Override
	public void handle() {

	}
}
