/*
 * Handles a confirmed update dialog by asking the update manager to start the APK download.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class DownloadDialogHandler implements HandleDialogData {
	
	final UpdateManager manager;

	DownloadDialogHandler(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handle() {
		this.manager.downLoadAPK();
	}
}
