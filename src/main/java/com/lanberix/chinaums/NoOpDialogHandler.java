/*
 * Handles the optional-update dialog's second button ("下次更新") by doing nothing, which leaves the
 * dialog's own close behaviour in effect.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class NoOpDialogHandler implements HandleDialogData {
	
	final UpdateManager manager;

	NoOpDialogHandler(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handle() {

	}
}
