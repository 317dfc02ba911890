/*
 * Dialog action whose handle does nothing, for dialogs that need an action object but no follow-up
 * step.
 */
package com.lanberix.chinaums.home;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * Dummy, do nothing.
 * 
 */
class EmptyDialogAction implements HandleDialogData {
	final ActivityHome home;

	EmptyDialogAction(ActivityHome home) {
		this.home = home;
	}

	@Override
	public void handle() {
		// 空方法
	}
}
