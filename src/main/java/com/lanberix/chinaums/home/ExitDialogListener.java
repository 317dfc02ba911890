/*
 * Dialog button handler that exits the app from the home screen. It sets the shared app state to 1
 * and asks MyApplication to exit with the home activity.
 */
package com.lanberix.chinaums.home;

import android.content.DialogInterface;

import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final ActivityHome home;

	ExitDialogListener(ActivityHome home) {
		this.home = home;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Common.appState = 1;
		MyApplication.getInstance(home.getApplicationContext()).exit(home);
	}
}
