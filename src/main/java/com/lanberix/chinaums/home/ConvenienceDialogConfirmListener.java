/*
 * Dialog button handler that exits the application from the convenience services screen. It sets
 * the shared app state to 1, then asks MyApplication to exit with that activity.
 */
package com.lanberix.chinaums.home;

import android.content.DialogInterface;

import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class ConvenienceDialogConfirmListener implements DialogInterface.OnClickListener {
	final ActivityConvenienceServices services;

	ConvenienceDialogConfirmListener(ActivityConvenienceServices services) {
		this.services = services;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The state is set first, so it is already 1 when exit is called.
		Common.appState = 1;
		MyApplication.getInstance(services.getApplicationContext()).exit(services);
	}

}
