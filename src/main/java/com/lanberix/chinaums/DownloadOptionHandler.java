/*
 * Runs the update manager's APK download when the user accepts the optional-update dialog's update
 * button.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class DownloadOptionHandler implements HandleDialogData {
	
	final UpdateManager manager;

	DownloadOptionHandler(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handle() {
		this.manager.downLoadAPK();
	}
}
