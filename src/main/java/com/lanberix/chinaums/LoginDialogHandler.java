/*
 * Handles the session-timeout dialog's confirm button by passing the manager's activity to
 * Common.gotoLogin.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class LoginDialogHandler implements HandleDialogData {
	
	final UpdateManager manager;

	LoginDialogHandler(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handle() {
		Common.gotoLogin(this.manager.context);
	}
}
