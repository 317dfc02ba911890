/*
 * Dialog confirm action that asks the home activity to create its shortcut.
 */
package com.lanberix.chinaums.home;

import com.welbera.chinaums.common.util.HandleDialogData;

class HomeDialogConfirmAction implements HandleDialogData {
	final ActivityHome home;

	HomeDialogConfirmAction(ActivityHome home) {
		this.home = home;
	}

	@Override
	public void handle() {
		home.createShortcut();
	}
}
